/*
 * The three outcomes of a level, ordered from worst to best.
 */
package com.renvatix.models.enums;

/**
 * FAILED below ok, PASSED from ok on, PERFECT at great.
 */
public enum LevelResultType {
    FAILED,
    PASSED,
    PERFECT
}
