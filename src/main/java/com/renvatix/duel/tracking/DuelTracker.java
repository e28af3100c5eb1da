/*
 * Writes round-started and round-continued events, with the round and the player code, to the
 * debug log; create returns a new stateless instance.
 */
package com.renvatix.duel.tracking;

import com.renvatix.common.L;

/**
 * Reports duel round events. No analytics service is in this code, so the events go to the log.
 */
public class DuelTracker {

    public static DuelTracker create() {
        return new DuelTracker();
    }

    public void roundStarted(int round, String playerCode) {
        L.d("Duel round started: round " + round + ", player " + playerCode);
    }

    public void roundContinued(int round, String playerCode) {
        L.d("Duel round continued: round " + round + ", player " + playerCode);
    }
}
