/*
 * Supplies Math Marathon's per-level rules to the screen and the actors. It generates questions,
 * converts the level's water settings into pixels, and passes sizes through from
 * MathMarathonAssetConfig. gameOverStarted is a flag the screen sets and reads, and startLevel
 * clears it for each level.
 */
package com.renvatix.screens.games.math_marathon.models;

import com.badlogic.gdx.math.MathUtils;
import com.renvatix.models.game_configs.math_marathon.MathMarathonLevel;
import com.renvatix.models.gameplay.training.ALevelBasedTrainingGameModel;

/**
 * Math Marathon: each question shows an expression, and the player answers whether it is true.
 * Sizes come from MathMarathonAssetConfig; the water, the questions and the blocks knocked off
 * per wrong answer come from the level.
 */
public class MathMarathonModel extends ALevelBasedTrainingGameModel<MathMarathonLevel> {
    private transient boolean gameOverStarted;

    @Override
    public void startLevel() {
        // Cleared before the base startLevel, so a new level never begins with the previous ending
        // still marked.
        gameOverStarted = false;
        super.startLevel();
    }

    /**
     * The screen ends the level itself once its ending animation is over, so proceed never does.
     */
    @Override
    public boolean stopGameCondition() {
        return false;
    }

    /**
     * A random expression built from the level's operations and operands, true half of the time.
     * A false one shows a result 1 to 3 away from the true one, never below 0. Division is exact.
     */
    public MMExpression generateQuestion() {
        MathMarathonLevel level = currentLevel();
        // MathUtils.random(n) includes n, so length - 1 reaches every index from 0 to the last.
        MMOperationType type = level.getOperations()[MathUtils.random(level.getOperations().length - 1)];
        // Both operands lie between 1 and getMaxNumber, inclusive.
        int a = MathUtils.random(1, level.getMaxNumber());
        int b = MathUtils.random(1, level.getMaxNumber());
        int result;
        String sign;
        switch (type) {
            case ADDITION:
                result = a + b;
                sign = "+";
                break;
            case SUBTRACTION:
                // Operands are swapped so the result is never negative; for example, 3 and 8 give
                // 8 - 3 = 5.
                if (a < b) {
                    int swap = a;
                    a = b;
                    b = swap;
                }
                result = a - b;
                sign = "-";
                break;
            case DIVISION:
                // The quotient is drawn first and the dividend is built from it, so 6 and 4 show
                // as 24 / 4 = 6.
                result = a;
                a = a * b;
                sign = "/";
                break;
            default:
                result = a * b;
                sign = "x";
                break;
        }
        boolean correct = MathUtils.randomBoolean();
        int shown = result;
        if (!correct) {
            int offset = MathUtils.random(1, 3);
            // The offset is subtracted only when the result stays at 0 or above. A result of 2
            // with offset 3 always shows 5, while 7 with offset 2 shows 5 or 9 at random.
            shown = result >= offset && MathUtils.randomBoolean() ? result - offset : result + offset;
        }
        return new MMExpression(a + " " + sign + " " + b + " = " + shown, correct);
    }

    /**
     * Seconds between the first answer and the water starting to rise.
     */
    public float getDelay() {
        return currentLevel().getWaterDelay();
    }

    /**
     * Levels without a water speed have no water.
     */
    public boolean shouldStartRaisingWater() {
        return currentLevel().getWaterSpeed() > 0;
    }

    /**
     * Pixels a second: the level gives the speed in tower blocks a second.
     */
    public float getWaterSpeed() {
        // For example, 0.5 blocks a second with an 80-pixel base box gives 40 pixels a second.
        return currentLevel().getWaterSpeed() * getBaseBoxHeight();
    }

    public boolean isGameOverStarted() {
        return gameOverStarted;
    }

    public void setGameOverStarted(boolean gameOverStarted) {
        this.gameOverStarted = gameOverStarted;
    }

    public int getDragDiff() {
        return MathMarathonAssetConfig.getInstance().getDragDiff();
    }

    public int getBaseBoxWidth() {
        return MathMarathonAssetConfig.getInstance().getBaseBoxWidth();
    }

    public int getBaseBoxHeight() {
        return MathMarathonAssetConfig.getInstance().getBaseBoxHeight();
    }

    public float getActionDuration() {
        return MathMarathonAssetConfig.getInstance().getActionDuration();
    }
}
