/*
 * Subclasses narrow getRounds to their own round type through a covariant return.
 */
package com.renvatix.models.game_configs.base.training;

/**
 * A level played as a fixed list of rounds.
 */
public abstract class BaseTrainingGameLevelRoundBased extends BaseTrainingGameLevel {

    public abstract Object[] getRounds();
}
