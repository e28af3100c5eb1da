/*
 * Base for scene2d groups that pair one model with the game screen. The constructor copies the
 * model's size, position and rotation once, and the other methods pass through to the screen for
 * assets, game model and sound.
 */
package com.renvatix.screens.games.base_libgdx.actors;

import android.content.Context;
import android.support.annotation.NonNull;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.renvatix.RenvatixApp;
import com.renvatix.models.gameplay.AGameModel;
import com.renvatix.screens.games.base_libgdx.ALibGDXGameView;
import com.renvatix.screens.games.base_libgdx.BaseAssets;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;

/**
 * A game actor drawn from its model. It takes the model's size, place and rotation when it is
 * made, and reaches the screen's assets and game model.
 */
public class BaseGameGroup<S extends ALibGDXGameView, M extends BaseGroupModel, A extends BaseAssets, G extends AGameModel> extends Group {

    private final S gameScreen;
    private final M actorModel;

    public BaseGameGroup(@NonNull M actorModel, @NonNull S gameScreen) {
        this.gameScreen = gameScreen;
        this.actorModel = actorModel;
        // These values are copied only here, so later changes to the model do not move the actor
        // unless a subclass copies them again.
        setSize(actorModel.getWidth(), actorModel.getHeight());
        setPosition(actorModel.getX(), actorModel.getY());
        setRotation(actorModel.getRotation());
    }

    public M getActorModel() {
        return actorModel;
    }

    public S getGameScreen() {
        return gameScreen;
    }

    @SuppressWarnings("unchecked")
    public A getAssets() {
        // The cast is unchecked, so a screen whose assets are not of type A fails where the caller
        // uses the result, not here.
        return (A) gameScreen.getAssets();
    }

    @SuppressWarnings("unchecked")
    public G getGameModel() {
        return (G) gameScreen.getGameModel();
    }

    public void playSound(Sound sound) {
        gameScreen.playSound(sound);
    }

    public Context getContext() {
        return RenvatixApp.getAppContext();
    }
}
