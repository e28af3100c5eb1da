/*
 * Derives one axis-aligned ray segment from its target capacitor. The centres of the target and
 * its previous capacitor are clamped to the grid box; their distance gives the length, the
 * target's parent direction gives the rotation, and the start is offset sideways. Every getter
 * recomputes from the capacitor models, so moving them changes the segment.
 */
package com.renvatix.screens.games.let_there_be_light.models.laser;

import com.badlogic.gdx.math.MathUtils;
import com.renvatix.screens.games.base_libgdx.models.Direction;
import com.renvatix.screens.games.let_there_be_light.models.LLGameConfig;
import com.renvatix.screens.games.let_there_be_light.models.capacitor.CapacitorModel;

/**
 * One straight ray segment, from the centre of the target's previous capacitor to the centre of
 * the target, in cell group units. Ends outside the grid (the laser and exit bulbs) stop at the
 * grid edge. Width is the length along the ray and height its thickness, thinner when dashed. The
 * actor turns about its position, so the position is the start shifted by half the thickness.
 */
public class LaserModel {
    private final CapacitorModel target;
    private final int numOfRows;
    private final int numOfColumns;
    private boolean dashed;

    /**
     * noMirrors marks a ray that runs straight from bulb to bulb; both its ends are clipped to the
     * grid like any other off-grid end.
     */
    public LaserModel(CapacitorModel target, int numOfRows, int numOfColumns, boolean noMirrors) {
        this.target = target;
        this.numOfRows = numOfRows;
        this.numOfColumns = numOfColumns;
    }

    private float centreX(CapacitorModel model) {
        // Clamping to [0, columns × width] puts an end at column -1, whose centre is -width / 2,
        // on the left edge at 0.
        return MathUtils.clamp(model.getX() + LLGameConfig.width() / 2, 0, numOfColumns * LLGameConfig.width());
    }

    private float centreY(CapacitorModel model) {
        return MathUtils.clamp(model.getY() + LLGameConfig.height() / 2, 0, numOfRows * LLGameConfig.height());
    }

    private Direction direction() {
        return target.getParentDirection();
    }

    public float getWidth() {
        CapacitorModel start = target.getPrevCapacitor();
        // The segment runs along one axis, so one of the two terms is 0; centres at x 0.5 and 2.5
        // give a length of 2.
        return Math.abs(centreX(target) - centreX(start)) + Math.abs(centreY(target) - centreY(start));
    }

    public float getHeight() {
        // With cell height h, the thickness is h / 6, or h / 12 when dashed.
        return LLGameConfig.height() / (dashed ? 12 : 6);
    }

    public float getRotation() {
        // RIGHT falls to the default of 0 degrees; scene2d rotations turn counterclockwise.
        switch (direction()) {
            case TOP:
                return 90;
            case LEFT:
                return 180;
            case BOTTOM:
                return -90;
            default:
                return 0;
        }
    }

    public float getX() {
        float x = centreX(target.getPrevCapacitor());
        switch (direction()) {
            case TOP:
                // Turned 90 degrees, the thickness runs along -x, so shifting x by half of it
                // centres the ray on the start point.
                return x + getHeight() / 2;
            case BOTTOM:
                return x - getHeight() / 2;
            default:
                return x;
        }
    }

    public float getY() {
        float y = centreY(target.getPrevCapacitor());
        switch (direction()) {
            case RIGHT:
                return y - getHeight() / 2;
            case LEFT:
                return y + getHeight() / 2;
            default:
                return y;
        }
    }

    public boolean isDashed() {
        return dashed;
    }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
    }
}
