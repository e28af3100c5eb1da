/*
 * Kinds of brick the group model generates; sub bricks have no type.
 */
package com.renvatix.screens.games.number_cruncher.models;

public enum NCBrickType {
    VAPOR,
    TOMB,
    EQUATION,
    NUMBER
}
