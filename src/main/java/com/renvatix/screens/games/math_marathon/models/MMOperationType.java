/*
 * Names the operations MathMarathonModel.generateQuestion picks from a level's list.
 */
package com.renvatix.screens.games.math_marathon.models;

/**
 * The four arithmetic operations. Number Cruncher's equations take the last one.
 */
public enum MMOperationType {
    ADDITION,
    SUBTRACTION,
    MULTIPLICATION,
    DIVISION
}
