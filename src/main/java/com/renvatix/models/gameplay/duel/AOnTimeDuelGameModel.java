/*
 * Duel model whose failures cost nothing. The game ends through onTimeRunsOut, and the results are
 * marked as time ran out.
 */
package com.renvatix.models.gameplay.duel;

import com.renvatix.models.enums.GameId;
import com.renvatix.models.game_configs.base.duel.BaseDuelGameLevel;
import com.renvatix.screens.games.GameEventTracker;

import de.greenrobot.event.EventBus;

public abstract class AOnTimeDuelGameModel<L extends BaseDuelGameLevel> extends ADuelGameModel<L> {

    public AOnTimeDuelGameModel(GameId gameId) {
        super(gameId);
    }

    AOnTimeDuelGameModel(GameId gameId, GameEventTracker eventTracker, EventBus eventBus) {
        super(gameId, eventTracker, eventBus);
    }

    @Override
    public void onFail() {
    }

    @Override
    protected DuelGameFinishType getFinishType() {
        return DuelGameFinishType.TIME_RAN_OUT;
    }

    public void onTimeRunsOut() {
        endGame();
    }
}
