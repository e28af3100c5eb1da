/*
 * Role of a grid cell; every cell starts as MIRROR.
 */
package com.renvatix.screens.games.let_there_be_light.models.capacitor;

public enum CapacitorType {
    CAPACITOR,
    MIRROR
}
