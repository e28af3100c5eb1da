/*
 * Checks how NumberCruncherModel's fall speed and creation delay move within a level, and which
 * level gets the hint for a hidden sum; start() configures a fresh model for one level and
 * tutorial flag, then calls startLevel.
 */
package com.renvatix.screens.games.number_cruncher.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.renvatix.models.game_configs.number_cruncher.NumberCruncherConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberCruncherModelTest {

    private static final NumberCruncherConfig CONFIG = new Json().fromJson(NumberCruncherConfig.class, "{levels:["
            + "{ok:1,great:2,points:10,fallSpeed:2,delay:1,delayStep:0.3,minDelay:0.5},"
            + "{ok:1,great:2,points:10,hideSum:true},{ok:1,great:2,points:10,hideSum:true}]}");

    @Test
    public void clearsMakeBricksFallFasterAndComeSoonerDownToTheFloor() {
        NumberCruncherModel model = start(0, false);
        // Level 0 has fallSpeed 2, so sizing for 100 gives 2 × 100 = 200, and
        // increaseFallSpeed(100) then adds 100 to make 300.
        model.adaptFallSpeedForSize(100);
        assertEquals(200, model.getFallSpeed(), 0);
        model.increaseFallSpeed(100);
        assertEquals(300, model.getFallSpeed(), 0);
        assertEquals(1, model.getDelay(), 0);
        // Each step takes delayStep 0.3 off: 1 to 0.7 (a float, hence the tolerance), then 0.4,
        // which is held at minDelay 0.5.
        model.decreaseDelayCreation();
        assertEquals(0.7f, model.getDelay(), 1e-6);
        model.decreaseDelayCreation();
        model.decreaseDelayCreation();
        assertEquals(0.5f, model.getDelay(), 0);

        // A new level starts again from the level's delay.
        model.startLevel();
        assertEquals(1, model.getDelay(), 0);
    }

    @Test
    public void onlyTheFirstLevelHidingTheSumGetsTheHintOutsideTheTutorial() {
        // Level 0 shows the sum, level 1 is the first to hide it, level 2 is not the first, and in
        // the tutorial no level gets the hint.
        assertFalse(start(0, false).shouldShowFirstLevelWithoutCounterHint());
        assertTrue(start(1, false).shouldHideSum());
        assertTrue(start(1, false).shouldShowFirstLevelWithoutCounterHint());
        assertFalse(start(2, false).shouldShowFirstLevelWithoutCounterHint());
        assertFalse(start(1, true).shouldShowFirstLevelWithoutCounterHint());
    }

    private static NumberCruncherModel start(int level, boolean tutorial) {
        NumberCruncherModel model = new NumberCruncherModel();
        model.config(CONFIG, tutorial, level);
        model.startLevel();
        return model;
    }
}
