/*
 * Holds the level array filled from the JSON; the base class picks a level by its zero-based index
 * into it.
 */
package com.renvatix.models.game_configs.math_marathon;

import com.renvatix.models.game_configs.base.training.BaseTrainingGameConfig;

/**
 * Math Marathon's levels, read from its JSON level data.
 */
public class MathMarathonConfig extends BaseTrainingGameConfig<MathMarathonLevel> {

    private MathMarathonLevel[] levels;

    @Override
    public MathMarathonLevel[] getLevels() {
        return levels;
    }
}
