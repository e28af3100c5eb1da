/*
 * Event carrying the number of the round to build; LLGameScreen rebuilds its board on every one,
 * whatever the index.
 */
package com.renvatix.screens.games.events;

/**
 * A round starts or restarts. The index is one-based.
 */
public class StartRoundEvent {

    private final int roundIndex;

    public StartRoundEvent(int roundIndex) {
        this.roundIndex = roundIndex;
    }

    public int getRoundIndex() {
        return roundIndex;
    }
}
