/*
 * Fixes the generic base group to this game's screen, assets and model, so its actors get LLAssets
 * and LetThereBeLightModel without casts.
 */
package com.renvatix.screens.games.let_there_be_light;

import android.support.annotation.NonNull;

import com.renvatix.screens.games.base_libgdx.actors.BaseGameGroup;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.let_there_be_light.models.LetThereBeLightModel;
import com.renvatix.screens.games.let_there_be_light.screens.LLGameScreen;

/**
 * The model type stays open, so each actor picks its own BaseGroupModel subclass.
 */
public class BaseLLActor<T extends BaseGroupModel> extends BaseGameGroup<LLGameScreen, T, LLAssets, LetThereBeLightModel> {

    public BaseLLActor(@NonNull T actorModel, @NonNull LLGameScreen gameScreen) {
        super(actorModel, gameScreen);
    }

}
