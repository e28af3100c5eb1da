/*
 * A cell with a diagonal orientation that can be changed after creation but never set to null. Its
 * axis is always horizontal, and its drawing shows only the diagonal and ignores the active flag.
 */
package com.renvatix.screens.games.let_there_be_light.version2.cell;

import com.renvatix.screens.games.let_there_be_light.version2.path.Direction;

public class Mirror extends Cell {

    public Mirror(final Orientation orientation) {
        super(Direction.Axis.Horizontal);

        if(orientation == null) {
            throw new IllegalStateException("orientation cannot be null!");
        }
        this.orientation = orientation;
    }


    public enum Orientation {
        NorthWestToSouthEast,
        NorthEastToSouthWest
    }

    private Orientation orientation;

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(final Orientation orientation) {
        if(orientation == null) {
            throw new IllegalStateException("orientation cannot be null!");
        }
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        // NorthWestToSouthEast draws as a falling diagonal and the other orientation as a rising
        // one.
        return orientation == Orientation.NorthWestToSouthEast ? "╲"
                : "╱";
    }
}
