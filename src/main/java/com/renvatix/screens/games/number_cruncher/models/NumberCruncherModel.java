/*
 * Keeps Number Cruncher's fall speed and brick delay, which change during a level, and reads the
 * fixed settings from the current level. startLevel resets only the delay. The fall speed is set
 * by adaptFallSpeedForSize, which has to be called with a brick height before getFallSpeed means
 * anything.
 */
package com.renvatix.screens.games.number_cruncher.models;

import com.renvatix.models.game_configs.number_cruncher.NumberCruncherLevel;
import com.renvatix.models.gameplay.training.ALevelBasedTrainingGameModel;

/**
 * A level is won by clearing bricks whose sum makes the target: each clear is a correct answer,
 * and great clears end it. The fall speed (in pixels per second) and the delay between new bricks
 * start from the level and change with each clear.
 */
public class NumberCruncherModel extends ALevelBasedTrainingGameModel<NumberCruncherLevel> {

    private float fallSpeed;
    private float delay;

    @Override
    public void startLevel() {
        super.startLevel();
        // Read after the base call, from the level that call leaves current.
        delay = currentLevel().getDelay();
    }

    /**
     * Sets the fall speed from the level's speed in brick heights per second.
     */
    public void adaptFallSpeedForSize(float brickHeight) {
        // For example, 1.5 brick heights a second with 40-pixel bricks gives 60 pixels a second.
        fallSpeed = currentLevel().getFallSpeed() * brickHeight;
    }

    public void increaseFallSpeed(float brickHeight) {
        // Each call adds one brick height per second.
        fallSpeed += brickHeight;
    }

    public void decreaseDelayCreation() {
        // The delay never goes below the level's minimum: 2.0 with step 0.3 and minimum 1.0 goes
        // 1.7, 1.4, 1.1, then 1.0 and stays there.
        delay = Math.max(currentLevel().getMinDelay(), delay - currentLevel().getDelayStep());
    }

    public float getFallSpeed() {
        return fallSpeed;
    }

    public float getDelay() {
        return delay;
    }

    public int getMinNumberSize() {
        return currentLevel().getMinNumberSize();
    }

    public int getMaxNumberSize() {
        return currentLevel().getMaxNumberSize();
    }

    public int getMaxBlockValue() {
        return currentLevel().getMaxBlockValue();
    }

    public int getVaporBlocks() {
        return currentLevel().getVaporBlocks();
    }

    public int getTombBlocks() {
        return currentLevel().getTombBlocks();
    }

    public int getEquationBlocks() {
        return currentLevel().getEquationBlocks();
    }

    public boolean shouldHideSum() {
        return currentLevel().isHideSum();
    }

    /**
     * True on the first level that hides the sum, outside the tutorial, so that a hint explains
     * it.
     */
    public boolean shouldShowFirstLevelWithoutCounterHint() {
        if (isTutorial || !shouldHideSum()) {
            return false;
        }
        NumberCruncherLevel[] levels = gameConfig.getLevels();
        int first = 0;
        // Scans for the index of the first level that hides the sum, then compares that index with
        // levelNumber.
        while (!levels[first].isHideSum()) {
            first++;
        }
        return levelNumber == first;
    }
}
