/*
 * Unchanged after loading: the JSON parser sets the fields and the game reads them through the
 * getters.
 */
package com.renvatix.models.game_configs.math_marathon;

import com.renvatix.models.game_configs.base.training.BaseTrainingGameLevel;
import com.renvatix.screens.games.math_marathon.models.MMOperationType;

/**
 * A Math Marathon level: the operations and the largest operand of its questions, the blocks a
 * wrong answer knocks off the tower, and its water (seconds before it rises after the first
 * answer, and its speed in tower blocks a second; 0 means no water).
 */
public class MathMarathonLevel extends BaseTrainingGameLevel {

    private MMOperationType[] operations;
    private int maxNumber;
    /**
     * The number of blocks removed per wrong answer, so with 2, three wrong answers take 6 blocks
     * off the tower.
     */
    private int blocksDestroyed;
    private float waterDelay;
    /**
     * In tower blocks per second, so with 0.5 the water climbs one block every two seconds; 0
     * keeps it off.
     */
    private float waterSpeed;

    public MMOperationType[] getOperations() {
        return operations;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public int getBlocksDestroyed() {
        return blocksDestroyed;
    }

    public float getWaterDelay() {
        return waterDelay;
    }

    public float getWaterSpeed() {
        return waterSpeed;
    }
}
