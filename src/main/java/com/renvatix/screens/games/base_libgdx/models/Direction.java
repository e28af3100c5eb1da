/*
 * Four sides of a grid cell, used to give a laser segment its direction.
 */
package com.renvatix.screens.games.base_libgdx.models;

/**
 * A side of a cell: TOP is the row above, RIGHT the next column.
 */
public enum Direction {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
