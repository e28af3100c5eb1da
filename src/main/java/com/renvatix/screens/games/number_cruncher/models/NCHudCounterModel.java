/*
 * Describes one HUD counter for the target or the running sum: half the screen wide, with a fixed
 * height from resources, and a color and hint text chosen by its NCCounterType.
 */
package com.renvatix.screens.games.number_cruncher.models;

import android.support.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;

public class NCHudCounterModel extends BaseGroupModel {
    private final NCCounterType type;

    public NCHudCounterModel(NCCounterType type) {
        this.type = type;
    }

    @Override
    public float getWidth() {
        // Half the screen width, leaving room for a second counter of the same width.
        return Gdx.graphics.getWidth() / 2.0F;
    }

    @Override
    public float getHeight() {
        return resources.getDimensionPixelSize(R.dimen.nc_hud_labels_height);
    }


    public Color getCounterColor() {
        return type == NCCounterType.TARGET ? new Color(0x444444FF) : new Color(0xE94B35FF);
    }

    @NonNull
    public String getCounterHintText() {
         return type == NCCounterType.TARGET ? getResources().getString(R.string.nc_target) :
                getResources().getString(R.string.nc_current);
    }
}
