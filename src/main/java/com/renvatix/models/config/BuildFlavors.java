/*
 * Gives each build flavor a fixed lowercase string, set once by the constructor and returned
 * unchanged by getValue.
 */
package com.renvatix.models.config;

/**
 * The build flavors; getValue() is what the build_flavor setting holds.
 */
public enum BuildFlavors {
    PRODUCTION("production"),
    MAINDEVSCREEN("maindevscreen"),
    GAMEDEV("gamedev");

    private final String value;

    BuildFlavors(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
