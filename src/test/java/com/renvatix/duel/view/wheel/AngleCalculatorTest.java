/*
 * Checks, for five sectors, that AngleCalculator and DebugUtils.getSectorByTouchPoint agree: the
 * point a sector's spin brings under the top pointer maps back to that sector.
 */
package com.renvatix.duel.view.wheel;

import static org.junit.Assert.assertEquals;

import com.renvatix.common.DebugUtils;

import org.junit.Test;

public class AngleCalculatorTest {

    @Test
    public void theSectorTurnedUnderThePointerIsTheSectorATouchThereSelects() {
        AngleCalculator angleCalculator = new AngleCalculator();
        int radius = 100;
        for (int sector = 0; sector < 5; sector++) {
            // The point of the unrotated wheel that the spin brings under the pointer at the top.
            double angle = Math.toRadians(-angleCalculator.calculateAngleForSector(sector));
            // The wheel's centre is at (radius, radius) and the probe lies half a radius out; y is
            // subtracted because screen y grows downward, so angle 0 is straight above the centre.
            float x = (float) (radius + radius / 2.0 * Math.sin(angle));
            float y = (float) (radius - radius / 2.0 * Math.cos(angle));

            assertEquals(sector, DebugUtils.getSectorByTouchPoint(x, y, radius, 5));
        }
    }
}
