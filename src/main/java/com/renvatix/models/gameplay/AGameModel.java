/*
 * Contract every game model fulfils: configure from a level config, start a level, report a score,
 * and end either normally or with a forced result.
 */
package com.renvatix.models.gameplay;

import com.renvatix.models.enums.LevelResultType;
import com.renvatix.models.game_configs.base.BaseGameConfig;

import java.io.Serializable;

/**
 * Base of every game model. It is kept in the game screen's saved state, so it is Serializable.
 */
public abstract class AGameModel<L> implements Serializable {

    /**
     * Fields shared by subclasses; both are serialized with the model.
     */
    protected boolean isTutorial;
    protected long levelStartTime;

    public abstract void config(BaseGameConfig<L> gameConfig, boolean tutorielMode, int configEntryPoint);

    public abstract void startLevel();

    public abstract void endGame();

    public abstract int score();

    public abstract void forceEnd(LevelResultType levelResultType);
}
