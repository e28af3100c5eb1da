/*
 * Base type for grid cells. It holds a fixed axis and an active flag that starts off, and it draws
 * an active cell as a dashed line along the axis and an inactive one as a blank.
 */
package com.renvatix.screens.games.let_there_be_light.version2.cell;

import com.renvatix.screens.games.let_there_be_light.version2.path.Direction;

/**
 * A {@link Cell} is an abstract representation of an element in the {@link com.renvatix.screens.games.let_there_be_light.version2.Field}.
 */
public abstract class Cell {

    private boolean active = false;
    private final Direction.Axis axis;

    public Cell(final Direction.Axis axis) {
        this.axis = axis;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public Direction.Axis getAxis() {
        return axis;
    }

    @Override
    public String toString() {
        return (active ? (axis == Direction.Axis.Horizontal ? "╌" : "╎" ) : " ");
    }
}
