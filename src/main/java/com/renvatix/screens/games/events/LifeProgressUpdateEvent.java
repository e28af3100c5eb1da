/*
 * Carries one lives count, fixed at construction and returned unchanged by its getter.
 */
package com.renvatix.screens.games.events;

public class LifeProgressUpdateEvent {

    private final int livesCount;

    public LifeProgressUpdateEvent(int livesCount) {
        this.livesCount = livesCount;
    }

    public int getLivesCount() {
        return livesCount;
    }
}
