/*
 * Holds the level's round array from JSON and narrows getRounds to LetThereBeLightRound, so
 * callers need no cast.
 */
package com.renvatix.models.game_configs.let_there_be_light;

import com.renvatix.models.game_configs.base.training.BaseTrainingGameLevelRoundBased;

/**
 * One level: its rounds are played in order, round 1 first.
 */
public class LetThereBeLightLevel extends BaseTrainingGameLevelRoundBased {
    private LetThereBeLightRound[] rounds;

    @Override
    public LetThereBeLightRound[] getRounds() {
        return rounds;
    }
}
