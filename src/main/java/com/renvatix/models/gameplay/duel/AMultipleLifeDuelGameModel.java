/*
 * Duel model that grants a set number of lives. Each failure costs one life, the game ends when
 * none remain, and the results are marked as ended by an error.
 */
package com.renvatix.models.gameplay.duel;

import com.renvatix.models.enums.GameId;
import com.renvatix.models.game_configs.base.duel.BaseDuelGameLevel;
import com.renvatix.screens.games.GameEventTracker;

import de.greenrobot.event.EventBus;

public abstract class AMultipleLifeDuelGameModel<L extends BaseDuelGameLevel> extends ADuelGameModel<L>{

    private int lifeCount;

    AMultipleLifeDuelGameModel(GameId gameId, GameEventTracker eventTracker, EventBus eventBus, int lifeCount) {
        super(gameId, eventTracker, eventBus);
        this.lifeCount = lifeCount;
    }

    public AMultipleLifeDuelGameModel(GameId gameId, int lifeCount) {
        super(gameId);
        this.lifeCount = lifeCount;
    }

    @Override
    public void onFail() {
        lifeCount--;
        notifyLifeProgressUpdate(lifeCount);

        if (lifeCount > 0) {
            restartRound();
        } else {
            endGame();
        }
    }

    @Override
    protected DuelGameFinishType getFinishType() {
        return DuelGameFinishType.MADE_ERROR;
    }
}
