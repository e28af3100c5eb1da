/*
 * Computes the rotation that spins the wheel and stops a chosen sector under the top pointer.
 */
package com.renvatix.duel.view.wheel;

/**
 * The wheel has SECTORS equal sectors; sector i spans i * 72 to (i + 1) * 72 degrees clockwise
 * from the top of the unrotated image, where the pointer is. DebugUtils.getSectorByTouchPoint
 * counts the same way.
 */
public class AngleCalculator {
    static final int SECTORS = 5;
    private static final int FULL_TURNS = 5;

    /**
     * Clockwise rotation from 0 that ends with the middle of the sector under the pointer.
     */
    public float calculateAngleForSector(int sectorIndex) {
        float sectorAngle = 360f / SECTORS;
        float sectorMiddle = sectorIndex * sectorAngle + sectorAngle / 2;
        // Five full turns, then back by the sector's middle; e.g. sector 0 gives 1800 + 360 - 36 =
        // 2124 degrees.
        return FULL_TURNS * 360f + 360f - sectorMiddle;
    }
}
