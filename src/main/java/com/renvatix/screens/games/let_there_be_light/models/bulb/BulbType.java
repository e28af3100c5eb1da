package com.renvatix.screens.games.let_there_be_light.models.bulb;

/**
 * Enum which hold types of bulb.
 *
 */

public enum  BulbType {
    /**
     * The model checks for LASER only. The other values are states assigned through setBulbType.
     */
    ACTIVATED,
    NOT_ACTIVATED,
    LASER,
    SUCCESS,
    FAILED;

}
