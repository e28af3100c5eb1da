/*
 * Duel model where the first failure ends the game. The results are marked as ended by an error.
 */
package com.renvatix.models.gameplay.duel;

import com.renvatix.models.enums.GameId;
import com.renvatix.models.game_configs.base.duel.BaseDuelGameLevel;
import com.renvatix.screens.games.GameEventTracker;

import de.greenrobot.event.EventBus;

public abstract class AUntilErrorDuelGameModel<L extends BaseDuelGameLevel> extends ADuelGameModel<L>{

    AUntilErrorDuelGameModel(GameId gameId, GameEventTracker eventTracker, EventBus eventBus) {
        super(gameId, eventTracker, eventBus);
    }

    public AUntilErrorDuelGameModel(GameId gameId) {
        super(gameId);
    }

    @Override
    protected DuelGameFinishType getFinishType() {
        return DuelGameFinishType.MADE_ERROR;
    }

    @Override
    public void onFail() {
        endGame();
    }
}
