/*
 * Mirror state; DISABLED means no mirror is placed.
 */
package com.renvatix.screens.games.let_there_be_light.models.capacitor;

public enum CellMirrorState {
    REFLECT,
    NOT_REFLECT,
    DISABLED
}
