/*
 * Drives one game screen inside the libGDX backend. init must come before the backend calls
 * create, because create reads the model and any saved state. create loads the assets, makes the
 * pixel hud stage that takes all touch input and the Box2D world, then either starts a new level
 * or lets the subclass rebuild its actors from saved models. Each frame clears to a light grey,
 * advances and draws the stage, then calls renderInternal. dispose releases the stage, the world
 * and the assets.
 */
package com.renvatix.screens.games.base_libgdx;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.renvatix.R;
import com.renvatix.RenvatixApp;
import com.renvatix.models.gameplay.AGameModel;
import com.renvatix.screens.games.base_libgdx.actors.BaseGameGroup;
import com.renvatix.screens.games.base_libgdx.actors.TooltipActor;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;

import java.util.ArrayList;

/**
 * A game screen: the listener the libGDX backend drives. init hands it its configured model, and
 * the saved state of an earlier run if there is one. On create it loads the assets, makes the hud
 * stage (in pixels) and the Box2D world, and starts the level or restores the saved state.
 */
public abstract class ALibGDXGameView<M extends AGameModel, A extends BaseAssets> extends ApplicationAdapter {

    /**
     * Longest stage step per frame, in seconds.
     */
    private static final float MAX_STAGE_STEP = 0.25f;

    protected M model;
    protected Stage hudStage;
    protected World world;
    private A assets;
    /**
     * Actor models from an earlier run, or null for a fresh start; only create reads them.
     */
    private ArrayList<BaseGroupModel> savedGameState;

    public void init(M model, @Nullable ArrayList<BaseGroupModel> savedGameState) {
        this.model = model;
        this.savedGameState = savedGameState;
    }

    @NonNull
    protected abstract A createAssets();

    protected abstract void startLevelInternal();

    protected abstract void restoreInstanceStateInternal(ArrayList<BaseGroupModel> savedGameState);

    @Override
    public void create() {
        // Assets load first, blocking, so startLevelInternal and the restore can use them.
        // getAssets stays null until this point, which the fragment checks before saving.
        assets = createAssets();
        assets.load();
        hudStage = new Stage(new ScreenViewport());
        // Gravity points down at 9.8 units per second squared, and resting bodies may sleep.
        world = new World(new Vector2(0, -9.8f), true);
        Gdx.input.setInputProcessor(hudStage);
        if (savedGameState == null) {
            startLevel();
        } else {
            // On restore the model already holds its progress, so model.startLevel is not called.
            restoreInstanceStateInternal(savedGameState);
        }
    }

    /**
     * Starts the level, or starts it again, on an empty stage.
     */
    public void startLevel() {
        // Clearing drops every actor from an earlier start, and the root is made touchable again
        // in case it had been switched off.
        hudStage.clear();
        hudStage.getRoot().setTouchable(Touchable.enabled);
        model.startLevel();
        startLevelInternal();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera, so stage coordinates are pixels with the origin at the bottom
        // left.
        hudStage.getViewport().update(width, height, true);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.93f, 0.93f, 0.93f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Example: after a 1.2 s stall, delta is 1.2 and the stage steps only 0.25, while
        // renderInternal still gets the full 1.2.
        float delta = Gdx.graphics.getDeltaTime();
        // A slow frame advances the stage by at most a quarter second, so it cannot run a chain
        // of timed actions (each scheduling the next) all at once.
        hudStage.act(Math.min(delta, MAX_STAGE_STEP));
        hudStage.draw();
        renderInternal(delta);
    }

    /**
     * Runs each frame after the stage is drawn, outside any batch.
     */
    protected void renderInternal(float delta) {
    }

    @Override
    public void dispose() {
        hudStage.dispose();
        world.dispose();
        assets.dispose();
    }

    /**
     * The models of the game actors on the hud stage.
     */
    public ArrayList<BaseGroupModel> saveGameState() {
        // Only direct children of the stage's root that are BaseGameGroup are kept, in stage
        // order; other actors, such as tooltips, are not saved.
        ArrayList<BaseGroupModel> state = new ArrayList<>();
        for (Actor actor : hudStage.getActors()) {
            if (actor instanceof BaseGameGroup) {
                state.add(((BaseGameGroup<?, ?, ?, ?>) actor).getActorModel());
            }
        }
        return state;
    }

    public TooltipActor createTopTooltip(@StringRes int textRes, boolean withTriangle) {
        // The string is read through the application's resources, so this works from the game's
        // own code.
        return createTopTooltip(getResources().getString(textRes), withTriangle);
    }

    public TooltipActor createTopTooltip(String text, boolean withTriangle) {
        // Padding is in pixels. The tooltip spans the stage's width, and its top centre sits
        // padding below the stage's top edge. It is returned without being added to the stage.
        float padding = getResources().getDimensionPixelSize(R.dimen.tooltip_padding);
        TooltipActor tooltip = new TooltipActor(text, assets.getTooltipFont(),
                assets.getRect(), padding, hudStage.getWidth(), withTriangle);
        tooltip.setPosition(hudStage.getWidth() / 2, hudStage.getHeight() - padding, Align.top);
        return tooltip;
    }

    public void playSound(Sound sound) {
        sound.play(getSoundVolume());
    }

    /**
     * Every sound played through playSound uses this volume, so overriding it changes them all.
     */
    public float getSoundVolume() {
        return 1f;
    }

    public M getGameModel() {
        return model;
    }

    public A getAssets() {
        return assets;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Resources come from the application context, so a screen needs no activity to read
     * dimensions or strings.
     */
    public Resources getResources() {
        return RenvatixApp.getAppContext().getResources();
    }
}
