/*
 * Immutable holder of one finished training level's outcome: the results proxy, whether it was
 * won, the level number, and the great and ok counts. All are set at construction and only read
 * afterwards.
 */
package com.renvatix.screens.games.events.training;

import com.renvatix.models.result.TrainingGameResultsProxy;

import java.io.Serializable;

/**
 * The result of a finished training level, for the result card. Serializable, so it can be put in
 * a Bundle.
 */
public class TrainingGameResultViewEvent implements Serializable {

    private final TrainingGameResultsProxy gameResultsProxy;
    private final boolean gameWon;
    private final int levelNumber;
    /**
     * Counts as passed in by the poster; nothing here checks them against the proxy.
     */
    private final int great;
    private final int ok;

    public TrainingGameResultViewEvent(TrainingGameResultsProxy gameResultsProxy, boolean gameWon, int levelNumber, int great, int ok) {
        this.gameResultsProxy = gameResultsProxy;
        this.gameWon = gameWon;
        this.levelNumber = levelNumber;
        this.great = great;
        this.ok = ok;
    }

    public TrainingGameResultsProxy getGameResultsProxy() {
        return gameResultsProxy;
    }

    public boolean isGameWon() {
        return gameWon;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public int getGreat() {
        return great;
    }

    public int getOk() {
        return ok;
    }
}
