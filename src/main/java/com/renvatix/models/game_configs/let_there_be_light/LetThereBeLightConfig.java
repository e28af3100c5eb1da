/*
 * Holds the level array that the JSON parser fills; levelByLevelNumber in the base class indexes
 * into it.
 */
package com.renvatix.models.game_configs.let_there_be_light;

import com.renvatix.models.game_configs.base.training.BaseTrainingGameConfig;

/**
 * Levels of Let There Be Light, read from its level data.
 */
public class LetThereBeLightConfig extends BaseTrainingGameConfig<LetThereBeLightLevel> {
    private LetThereBeLightLevel[] levels;

    @Override
    public LetThereBeLightLevel[] getLevels() {
        return levels;
    }
}
