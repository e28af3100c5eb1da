/*
 * Describes the HUD strip across the top of the game, with its full-screen width and its heights,
 * border and divider sizes read from dimension resources. Its height uses the same nc_hud_height
 * that NCBrickGroupModel subtracts from the screen, so the board fills exactly what the HUD
 * leaves.
 */
package com.renvatix.screens.games.number_cruncher.models;

import com.badlogic.gdx.Gdx;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;

public class NCHudModel extends BaseGroupModel {

    /**
     * Fixed at construction and exposed through shouldUseSumCounter, so it cannot change for the
     * life of this HUD model.
     */
    private final boolean useSumCounter;

    public NCHudModel(boolean useSumCounter) {
        this.useSumCounter = useSumCounter;
    }

    @Override
    public float getHeight() {
        return resources.getDimensionPixelSize(R.dimen.nc_hud_height);
    }

    @Override
    public float getWidth() {
        return Gdx.graphics.getWidth();
    }

    public boolean shouldUseSumCounter() {
        return useSumCounter;
    }


    public int getLabelsHeight() {
        return resources.getDimensionPixelSize(R.dimen.nc_hud_labels_height);
    }

    public float getBorderThickness() {
        return resources.getDimensionPixelSize(R.dimen.sd_grid_line_width);
    }

    public int getDividerHeight() {
        return getResources().getDimensionPixelSize(R.dimen.nc_divider_height);
    }

    public int getDividerWidth() {
        return getResources().getDimensionPixelSize(R.dimen.nc_divider_width);
    }
}
