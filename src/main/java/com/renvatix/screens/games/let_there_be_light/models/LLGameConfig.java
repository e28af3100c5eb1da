/*
 * Converts the Android cell size dimension into world meters, separately for height and width
 * because the helper scales each axis on its own; the resource is read again on every call.
 */
package com.renvatix.screens.games.let_there_be_light.models;

import com.renvatix.RenvatixApp;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.LibGDXHelper;

/**
 * General configs of let there be light game.
 *
 */

public final class LLGameConfig {
    public static float height() {
        return LibGDXHelper.pixelsToMetersHeight(RenvatixApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.ll_cell_size));
    }

    public static float width() {
        return LibGDXHelper.pixelsToMetersWidth(RenvatixApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.ll_cell_size));
    }

}
