/*
 * A single static flag shared by every game. initializeGameMode clears it whenever a level is
 * built, and BaseGameModeFragment reads it before saving a game's state.
 */
package com.renvatix.screens.games;

/**
 * Knows whether the running level has ended. Models report every level end here, tutorials
 * included; the game screen asks before it keeps a game to resume.
 */
public final class GameFlowController {

    /**
     * volatile, so a write made on one thread is seen by a read on another.
     */
    private static volatile boolean levelEnded;

    private GameFlowController() {
    }

    public static void notifyLevelEnd() {
        levelEnded = true;
    }

    public static void notifyLevelStart() {
        levelEnded = false;
    }

    public static boolean isLevelEnded() {
        return levelEnded;
    }
}
