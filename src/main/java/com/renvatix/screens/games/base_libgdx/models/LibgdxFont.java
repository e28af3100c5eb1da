/*
 * Pairs each font weight with its asset path; getPath gives the relative path to load.
 */
package com.renvatix.screens.games.base_libgdx.models;

/**
 * The fonts the games draw with, as TrueType files in the assets.
 */
public enum LibgdxFont {
    LIGHT("common/fonts/light.ttf"),
    REGULAR("common/fonts/regular.ttf");

    private final String path;

    LibgdxFont(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
