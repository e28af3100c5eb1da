/*
 * Wraps the level array that the JSON parser fills; level n of the game is entry n.
 */
package com.renvatix.models.game_configs.number_cruncher;

import com.renvatix.models.game_configs.base.training.BaseTrainingGameConfig;

/**
 * Number Cruncher's levels, as its level data list them.
 */
public class NumberCruncherConfig extends BaseTrainingGameConfig<NumberCruncherLevel> {

    private NumberCruncherLevel[] levels;

    @Override
    public NumberCruncherLevel[] getLevels() {
        return levels;
    }
}
