/*
 * Maps a touch point to a sector index of the wheel.
 */
package com.renvatix.common;

public class DebugUtils {

    /**
     * The sector under a touch on a wheel of the given radius, in the touched view's coordinates:
     * sectors are counted clockwise from the top, as AngleCalculator does.
     */
    public static int getSectorByTouchPoint(float x, float y, int radius, int sectors) {
        // Angle from the wheel's centre, 0 at the top and growing clockwise; e.g. a touch at (2 *
        // radius, radius) gives 90, which falls in sector 1 of 5.
        double degrees = Math.toDegrees(Math.atan2(x - radius, radius - y));
        double clockwiseFromTop = (degrees + 360) % 360;
        return (int) (clockwiseFromTop / (360.0 / sectors)) % sectors;
    }
}
