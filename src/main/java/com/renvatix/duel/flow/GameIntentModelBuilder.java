/*
 * Keeps the game data, a game id and the tutorial flag, and on create bundles them with the
 * player's current level of that game.
 */
package com.renvatix.duel.flow;

import android.support.annotation.Nullable;

import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game_intent.BaseGameIntentModel;

/**
 * Builds what GameActivity plays for a duel round: the games exist only in training form, so the
 * game runs at the player's current level of it.
 */
public class GameIntentModelBuilder {
    private final GameData gameData;
    private final GameId gameId;
    private final boolean tutorial;

    public GameIntentModelBuilder(GameData gameData, @Nullable GameId gameId, boolean tutorial) {
        this.gameData = gameData;
        this.gameId = gameId;
        this.tutorial = tutorial;
    }

    public BaseGameIntentModel create() {
        // The level is read when create runs, not when the builder is made.
        return new BaseGameIntentModel(gameId, gameData.getGameFor(gameId).getCurrentGameLevel(), tutorial);
    }
}
