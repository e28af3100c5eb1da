/*
 * Orders coordinates by Manhattan distance from a fixed base coordinate, nearest first.
 */
package com.renvatix.screens.games.let_there_be_light.version2.generator;

import com.renvatix.screens.games.let_there_be_light.version2.path.Coordinate;

import java.util.Comparator;

public class CompareByManhattanDistance implements Comparator<Coordinate> {
    private final Coordinate base;

    public CompareByManhattanDistance(Coordinate base) {
        this.base = base;
    }

    @Override
    public int compare(Coordinate lhs, Coordinate rhs) {
        int lhsDistance = (Math.abs(lhs.x - base.x) + Math.abs(lhs.y - base.y));
        int rhsDistance = (Math.abs(rhs.x - base.x) + Math.abs(rhs.y - base.y));

            // signum turns the difference into -1, 0 or 1. With base (0,0), lhs (2,1) at distance
            // 3 and rhs (1,1) at distance 2 give 1.
            return (int)Math.signum(lhsDistance - rhsDistance);
    }
}
