/*
 * Models the four grid directions and maps each one to its opposite, a single display character
 * and the axis it moves along. Edge prints that character in its text form.
 */
package com.renvatix.screens.games.let_there_be_light.version2.path;

public enum Direction {
    North,
    South,
    East,
    West;

    /**
     * Pairs North with South and East with West, so calling inverse twice returns the direction
     * you started with.
     */
    public Direction inverse() {
        Direction inverseDirection = null;
        switch (this) {
            case North:
                inverseDirection = South;
                break;
            case South:
                inverseDirection = North;
                break;
            case East:
                inverseDirection = West;
                break;
            case West:
                inverseDirection = East;
                break;
        }
        return inverseDirection;
    }

    public char symbol() {
        // Each direction maps to a fixed int code point, which is narrowed to a char on return.
        // Every value used fits in a char, so the cast loses nothing.
        int symbol;
        switch (this) {
            case North:
                symbol = 8593;
                break;
            case South:
                symbol = 8595;
                break;
            case East:
                symbol = 8594;
                break;
            case West:
                symbol = 8592;
                break;
            default:
                symbol = 8634;
                break;
        }
        return (char) symbol;
    }

    /**
     * North and South share the vertical axis and East and West the horizontal one, so a direction
     * and its inverse always have the same axis.
     */
    public Axis axis() {
        Axis axis = null;
        switch (this) {
            case North:
            case South:
                axis = Axis.Vertical;
                break;
            case East:
            case West:
                axis = Axis.Horizontal;
                break;
        }

        return axis;
    }

    public enum Axis {
        Horizontal,
        Vertical
    }
}
