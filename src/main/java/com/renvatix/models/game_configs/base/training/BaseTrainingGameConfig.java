/*
 * Base class for configs whose levels form an array indexed by level number.
 */
package com.renvatix.models.game_configs.base.training;

import com.renvatix.models.game_configs.base.BaseGameConfig;

/**
 * Training levels, numbered from 0: level number n is getLevels()[n].
 */
public abstract class BaseTrainingGameConfig<L extends BaseTrainingGameLevel> extends BaseGameConfig<L> {

    public abstract L[] getLevels();

    /**
     * A number below 0, or one at or past the level count, throws ArrayIndexOutOfBoundsException.
     */
    public L levelByLevelNumber(int levelNumber) {
        return getLevels()[levelNumber];
    }
}
