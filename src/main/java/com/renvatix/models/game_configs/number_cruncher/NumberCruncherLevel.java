/*
 * Tuning values of one level, set only by the JSON parser and read through the getters.
 */
package com.renvatix.models.game_configs.number_cruncher;

import com.renvatix.models.game_configs.base.training.BaseTrainingGameLevel;

/**
 * One Number Cruncher level. The fall speed is in brick heights per second and the delays are in
 * seconds. The brick shares are percentages of the new bricks; the rest are number bricks.
 */
public class NumberCruncherLevel extends BaseTrainingGameLevel {

    /**
     * With a fall speed of 2, a brick drops two of its own heights each second.
     */
    private float fallSpeed;
    /**
     * In seconds, as are delayStep and minDelay.
     */
    private float delay;
    private float delayStep;
    private float minDelay;
    private int minNumberSize;
    private int maxNumberSize;
    private int maxBlockValue;
    /**
     * The three brick fields are percentage shares, so vapor 10, tomb 5 and equation 15 leave 70
     * percent number bricks.
     */
    private int vaporBlocks;
    private int tombBlocks;
    private int equationBlocks;
    /**
     * Read through isHideSum.
     */
    private boolean hideSum;

    public float getFallSpeed() {
        return fallSpeed;
    }

    public float getDelay() {
        return delay;
    }

    public float getDelayStep() {
        return delayStep;
    }

    public float getMinDelay() {
        return minDelay;
    }

    public int getMinNumberSize() {
        return minNumberSize;
    }

    public int getMaxNumberSize() {
        return maxNumberSize;
    }

    public int getMaxBlockValue() {
        return maxBlockValue;
    }

    public int getVaporBlocks() {
        return vaporBlocks;
    }

    public int getTombBlocks() {
        return tombBlocks;
    }

    public int getEquationBlocks() {
        return equationBlocks;
    }

    public boolean isHideSum() {
        return hideSum;
    }
}
