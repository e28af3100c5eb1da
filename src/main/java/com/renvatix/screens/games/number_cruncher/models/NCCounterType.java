/*
 * Selects which HUD counter a model shows: the target or the running sum.
 */
package com.renvatix.screens.games.number_cruncher.models;

public enum  NCCounterType {
    TARGET, SUM
}
