/*
 * Runs the game on two stages: the world stage, sized from LibGDXHelper, holds the cell group, and
 * the inherited hud stage holds tooltips. Each StartRoundEvent or state restore discards the old
 * cell group and builds a new one from the model's current grid. The hud stage gets input before
 * the world stage, create must finish before events arrive, and dispose unregisters before it
 * frees the stage.
 */
package com.renvatix.screens.games.let_there_be_light.screens;

import android.support.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.renvatix.screens.games.base_libgdx.ALibGDXGameView;
import com.renvatix.screens.games.base_libgdx.LibGDXHelper;
import com.renvatix.screens.games.base_libgdx.actors.TooltipActor;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.events.StartRoundEvent;
import com.renvatix.screens.games.let_there_be_light.LLAssets;
import com.renvatix.screens.games.let_there_be_light.actors.CellGroup;
import com.renvatix.screens.games.let_there_be_light.actors.CellTutorialGroup;
import com.renvatix.screens.games.let_there_be_light.models.LLGameConfig;
import com.renvatix.screens.games.let_there_be_light.models.LetThereBeLightModel;
import com.renvatix.screens.games.let_there_be_light.models.cell.CellGroupModel;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Game screen that builds a new board for every round the model starts, in its tutorial form when
 * the model is in tutorial mode. The board lives on a stage in world units (LibGDXHelper), drawn
 * after the hud stage; tooltips stay on the hud stage, in pixels.
 */
public class LLGameScreen extends ALibGDXGameView<LetThereBeLightModel, LLAssets> {

    private static final float TOOLTIP_DURATION = 4f;

    protected Stage worldStage;
    private CellGroup cellGroup;

    @NonNull
    @Override
    protected LLAssets createAssets() {
        return new LLAssets();
    }

    /**
     * The world stage and the event subscription exist before the base starts the level, since the
     * model's start posts the first StartRoundEvent.
     */
    @Override
    public void create() {
        // The world size is fixed here from the screen size at creation; later resizes keep it,
        // and the fit viewport scales it to the new screen.
        worldStage = new Stage(new FitViewport(LibGDXHelper.getWorldWidth(), LibGDXHelper.getWorldHeight()));
        EventBus.getDefault().register(this);
        super.create();
        // The hud stage comes first, so it sees each touch before the board does.
        Gdx.input.setInputProcessor(new InputMultiplexer(hudStage, worldStage));
    }

    @Override
    protected void startLevelInternal() {
        // The board is built on the StartRoundEvent that the model's startLevel posts.
    }

    /**
     * Runs on the posting thread, the game's: the model posts from the level start and from the
     * board's actions.
     */
    public void onEvent(StartRoundEvent event) {
        createCellGroup();
    }

    private void createCellGroup() {
        if (cellGroup != null) {
            // Removing the previous group keeps a single board on the stage; on the first round
            // cellGroup is still null.
            cellGroup.remove();
        }
        CellGroupModel model = new CellGroupModel(getGameModel());
        // The tutorial flag is read on every round, so each new board follows the model's current
        // mode.
        cellGroup = getGameModel().isTutorial() ? new CellTutorialGroup(model, this) : new CellGroup(model, this);
        worldStage.addActor(cellGroup);
    }

    /**
     * Saved state is ignored: a new board is drawn for the current round.
     */
    @Override
    protected void restoreInstanceStateInternal(ArrayList<BaseGroupModel> savedGameState) {
        createCellGroup();
    }

    /**
     * Shows the text for a few seconds just above the board's background, which reaches one cell
     * past the grid.
     */
    public void showTooltipAtTopOfCells(String text) {
        // Needs cellGroup, so it may only be called after a round or a restore has built one.
        TooltipActor tooltip = createTopTooltip(text, false);
        // A point one cell height above the group's top centre, in world stage units.
        Vector2 top = cellGroup.localToStageCoordinates(new Vector2(cellGroup.getWidth() / 2, cellGroup.getHeight() + LLGameConfig.height()));
        // Both conversions change top in place, so after this line it holds hud stage coordinates
        // without using the return value.
        hudStage.screenToStageCoordinates(worldStage.stageToScreenCoordinates(top));
        tooltip.placeAbove(top.x, top.y, hudStage.getWidth());
        tooltip.getColor().a = 0;
        tooltip.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.delay(TOOLTIP_DURATION), Actions.fadeOut(0.3f), Actions.removeActor()));
        hudStage.addActor(tooltip);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // The true argument centres the camera on the world, so the board stays framed after a
        // size change.
        worldStage.getViewport().update(width, height, true);
    }

    @Override
    protected void renderInternal(float delta) {
        worldStage.act(delta);
        worldStage.draw();
    }

    @Override
    public void dispose() {
        // Unregistering first means no StartRoundEvent can build a board on a stage that is being
        // disposed.
        EventBus.getDefault().unregister(this);
        worldStage.dispose();
        super.dispose();
    }
}
