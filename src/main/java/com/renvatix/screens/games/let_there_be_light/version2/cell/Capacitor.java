/*
 * A cell drawn as a double line along its axis, with a crossbar added while it is active.
 */
package com.renvatix.screens.games.let_there_be_light.version2.cell;

import com.renvatix.screens.games.let_there_be_light.version2.path.Direction;

public class Capacitor extends Cell {

    public Capacitor(final Direction.Axis axis) {
        super(axis);
    }

    @Override
    public String toString() {
        return getAxis() == Direction.Axis.Horizontal ? (isActive() ? "╪" : "═")
                : (isActive() ? "╫" : "║");
    }
}
