/*
 * Process-wide holder for math marathon layout sizes, read once in pixels from dimension
 * resources. init must be called before getInstance, which otherwise throws IllegalStateException.
 * Calling init again replaces the instance with values read from the new context. Both static
 * methods are synchronized on the class.
 */
package com.renvatix.screens.games.math_marathon.models;

import android.content.Context;
import android.content.res.Resources;

import com.renvatix.R;

public class MathMarathonAssetConfig {
    private static MathMarathonAssetConfig instance;

    private int dragDiff;
    private int baseBoxWidth;
    private int baseBoxHeight;
    private int buttonHeight;

    private MathMarathonAssetConfig(Context context) {
        final Resources resources = context.getResources();
        // getDimensionPixelSize converts each dimension to whole pixels for the current display
        // density; for example, 10dp at density 2 gives 20.
        dragDiff = resources.getDimensionPixelSize(R.dimen.mm_drag_diff);
        baseBoxWidth = resources.getDimensionPixelSize(R.dimen.mm_base_block_width);
        baseBoxHeight = resources.getDimensionPixelSize(R.dimen.mm_base_block_height);
        buttonHeight = resources.getDimensionPixelSize(R.dimen.mm_button_height);
    }

    public static synchronized MathMarathonAssetConfig getInstance() {
        if(instance == null) {
            throw new IllegalStateException("Call init first");
        }
        return instance;
    }

    public static synchronized void init(Context context) {
        instance = new MathMarathonAssetConfig(context);
    }

    public int getDragDiff() {
        return dragDiff;
    }

    public int getBaseBoxWidth() {
        return baseBoxWidth;
    }

    public int getBaseBoxHeight() {
        return baseBoxHeight;
    }

    public int getButtonHeight() {
        return buttonHeight;
    }

    public float getActionDuration() {
        return 0.5f;
    }
}
