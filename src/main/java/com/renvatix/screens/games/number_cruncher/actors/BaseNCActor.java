/*
 * Fixes the screen, assets and game model types of BaseGameGroup for Number Cruncher actors and
 * leaves only the per-actor model type open.
 */
package com.renvatix.screens.games.number_cruncher.actors;

import android.support.annotation.NonNull;

import com.renvatix.screens.games.base_libgdx.actors.BaseGameGroup;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.number_cruncher.NCAssets;
import com.renvatix.screens.games.number_cruncher.models.NumberCruncherModel;
import com.renvatix.screens.games.number_cruncher.screens.NCGameScreen;

public class BaseNCActor<T extends BaseGroupModel> extends BaseGameGroup<NCGameScreen, T, NCAssets, NumberCruncherModel> {

    public BaseNCActor(@NonNull T actorModel, @NonNull NCGameScreen gameScreen) {
        super(actorModel, gameScreen);
    }

}
