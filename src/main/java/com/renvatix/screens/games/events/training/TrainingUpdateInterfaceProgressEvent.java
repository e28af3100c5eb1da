/*
 * Carries the live results proxy and the great and ok counts at the time of posting, all set once
 * in the constructor.
 */
package com.renvatix.screens.games.events.training;

import com.renvatix.models.result.TrainingGameResultsProxy;

/**
 * The level's results changed. The proxy is the live one, so a reader reads it at once.
 */
public class TrainingUpdateInterfaceProgressEvent {

    private final TrainingGameResultsProxy gameResultsProxy;
    private final int great;
    private final int ok;

    public TrainingUpdateInterfaceProgressEvent(TrainingGameResultsProxy gameResultsProxy, int great, int ok) {
        this.gameResultsProxy = gameResultsProxy;
        this.great = great;
        this.ok = ok;
    }
}
