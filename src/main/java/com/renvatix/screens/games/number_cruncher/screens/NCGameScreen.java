/*
 * Runs a number-cruncher level on a libGDX stage, with a HUD of counters on top and a brick group
 * centred under the top edge. Starting a level always builds the HUD first. The bricks come either
 * at once or after a short tooltip over the HUD, during which the HUD ignores touches. Restoring
 * saved state rebuilds the same actors from the stored brick models instead of new ones. The brick
 * group's width and the HUD's height then size optional tablet side tints, so the tint needs both
 * actors in place.
 */
package com.renvatix.screens.games.number_cruncher.screens;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.ALibGDXGameView;
import com.renvatix.screens.games.base_libgdx.TooltipBuilder;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.number_cruncher.NCAssets;
import com.renvatix.screens.games.number_cruncher.actors.NCBrickGroup;
import com.renvatix.screens.games.number_cruncher.actors.NCHud;
import com.renvatix.screens.games.number_cruncher.models.NCBrickGroupModel;
import com.renvatix.screens.games.number_cruncher.models.NCHudModel;
import com.renvatix.screens.games.number_cruncher.models.NumberCruncherModel;

import java.util.ArrayList;

/**
 * Game screen with its own NCAssets and the number-cruncher game model.
 */
public class NCGameScreen extends ALibGDXGameView<NumberCruncherModel, NCAssets> {

    protected NCHud hud;
    protected NCBrickGroup brickGroup;

    @NonNull
    @Override
    protected NCAssets createAssets() {
        return new NCAssets();
    }

    @Override
    protected void startLevelInternal() {
        createHud();
        // When the first-level hint is needed, the bricks are held back until the tooltip
        // completes, so the player sees the HUD alone for two seconds.
        if (!getGameModel().shouldShowFirstLevelWithoutCounterHint()) {
            createBrickGroup();
        } else {
            hud.setTouchable(Touchable.disabled);
            new TooltipBuilder()
                    .placeOnTopOf(hud)
                    .withDuration(2f)
                    .withTriangle(true)
                    .withText(R.string.nc_tutorial_hide_sum)
                    .withCompletion(new Runnable() {
                        @Override
                        public void run() {
                            // Touch is re-enabled before the bricks appear so the HUD works as
                            // soon as play starts.
                            hud.setTouchable(Touchable.enabled);
                            createBrickGroup();
                        }
                    }).addInto(this);
        }
    }

    protected void createHud() {
        // The HUD model gets the negation of shouldHideSum, so a true there makes the HUD model
        // false.
        hud = new NCHud(new NCHudModel(!getGameModel().shouldHideSum()), this);
        hudStage.addActor(hud);
    }

    /**
     * Reads brickGroup and hud sizes, so both must exist; each call adds another pair of images.
     * On a 1200-wide screen with an 800-wide brick group, each strip is (1200 - 800) / 2 = 200
     * wide.
     */
    protected void addBackgroundTint() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            float backWidth = (Gdx.graphics.getWidth() - brickGroup.getWidth()) / 2;
            float backHeight = Gdx.graphics.getHeight() - hud.getHeight();
            Image left = new Image(getAssets().getRect());
            left.setColor(0.f, 0.f, 0.f, 0.05f);
            left.setSize(backWidth, backHeight);
            // Both strips hang from the top of the screen and reach down to the HUD's height above
            // the bottom.
            left.setPosition(0, Gdx.graphics.getHeight(), Align.topLeft);
            hudStage.addActor(left);

            Image right = new Image(getAssets().getRect());
            right.setColor(0.f, 0.f, 0.f, 0.05f);
            right.setSize(backWidth, backHeight);
            right.setPosition(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Align.topRight);
            hudStage.addActor(right);
        }
    }

    protected void createBrickGroup() {
        this.createBrickGroup(null);
    }

    /**
     * A null model builds a fresh one from the game model; restore passes a saved one so the
     * previous brick layout comes back.
     */
    protected void createBrickGroup(@Nullable NCBrickGroupModel brickGroupModel) {
        NCBrickGroupModel model = brickGroupModel == null ? new NCBrickGroupModel(getGameModel()) : brickGroupModel;
        brickGroup = new NCBrickGroup(model, this);

        // Align.top puts the group's top-centre at the screen's top-centre.
        brickGroup.setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight(), Align.top);
        hudStage.addActor(brickGroup);
        addBackgroundTint();
    }

    /**
     * Only NCBrickGroupModel entries are used; with none, no brick group is built, and with
     * several, the field keeps the last one.
     */
    @Override
    protected void restoreInstanceStateInternal(ArrayList<BaseGroupModel> savedGameState) {
        createHud();
        for (BaseGroupModel model : savedGameState) {
            if (model instanceof NCBrickGroupModel) {
                createBrickGroup((NCBrickGroupModel) model);
            }
        }
    }

    /**
     * Delegates to the current brick group, which must already have been created.
     */
    public void resetBricks() {
        brickGroup.resetBricks();
    }

    /**
     * Passes the counters straight to the HUD, which must already exist.
     */
    public void updateHud(int currentSum, int targetNumber) {
        hud.updateCounters(currentSum, targetNumber);
    }

}
