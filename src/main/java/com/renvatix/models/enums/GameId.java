/*
 * Renaming a constant leaves existing rows keyed by the old name unmatched.
 */
package com.renvatix.models.enums;

/**
 * The games of the app. The name is what the GAME and GAME_SESSION rows store.
 */
public enum GameId {
    NUMBER_CRUNCHER,
    MATH_MARATHON,
    LET_THERE_BE_LIGHT
}
