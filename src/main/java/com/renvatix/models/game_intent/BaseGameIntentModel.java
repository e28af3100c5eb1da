/*
 * An immutable value that carries a game choice to the screen that plays it: it is set once in the
 * constructor and read back after the Intent extra is deserialized.
 */
package com.renvatix.models.game_intent;

import com.renvatix.models.enums.GameId;

import java.io.Serializable;

/**
 * What GameActivity plays: the game, its level number (from 0) and whether the tutorial runs.
 * It travels in the Intent as a Serializable extra.
 */
public class BaseGameIntentModel implements Serializable {

    private final GameId gameId;
    private final int level;
    private final boolean tutorial;

    /**
     * All three values are final, so choosing differently needs a new model.
     */
    public BaseGameIntentModel(GameId gameId, int level, boolean tutorial) {
        this.gameId = gameId;
        this.level = level;
        this.tutorial = tutorial;
    }

    public GameId getGameId() {
        return gameId;
    }

    public int getLevel() {
        return level;
    }

    public boolean isTutorial() {
        return tutorial;
    }
}
