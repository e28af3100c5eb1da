/*
 * Capacitor state; DISABLED means no capacitor is placed.
 */
package com.renvatix.screens.games.let_there_be_light.models.capacitor;

public enum CellCapacitorState {
    PASS,
    NOT_PASS,
    DISABLED
}
