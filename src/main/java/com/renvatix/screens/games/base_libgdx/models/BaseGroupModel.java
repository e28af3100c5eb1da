/*
 * Holds a serializable width and height, set only through setSize, and overridable position and
 * rotation getters that default to 0.
 */
package com.renvatix.screens.games.base_libgdx.models;

import android.content.res.Resources;

import com.renvatix.RenvatixApp;

import java.io.Serializable;

/**
 * Size and place of a game actor. It is kept in the screen's saved state, so the Android resources
 * are transient and fetched again when needed. Subclasses compute their place; by default it is
 * the origin, unrotated.
 */
public class BaseGroupModel implements Serializable {

    /**
     * Null after deserialization, since transient fields are not written; getResources fetches it
     * again on first use.
     */
    protected transient Resources resources;
    private float width;
    private float height;

    public BaseGroupModel() {
        resources = RenvatixApp.getAppContext().getResources();
    }

    public Resources getResources() {
        if (resources == null) {
            resources = RenvatixApp.getAppContext().getResources();
        }
        return resources;
    }

    public float getX() {
        return 0f;
    }

    public float getY() {
        return 0f;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return 0f;
    }

    /**
     * Until this is called, width and height are 0.
     */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
