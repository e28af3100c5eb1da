/*
 * Plays a scripted tutorial in a chain of timed tooltips before handing over to normal play. A
 * three-second welcome leads to a HUD with touch disabled and counters set to 0 and 7. A
 * three-second hint on the target counter follows, then the tutorial brick group appears and the
 * HUD accepts touches again. Each step starts from the previous tooltip's completion callback, so
 * the order is fixed. Restoring state drops the saved models and replays the whole sequence.
 */
package com.renvatix.screens.games.number_cruncher.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.TooltipBuilder;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.number_cruncher.actors.NCBrickTutorialGroup;
import com.renvatix.screens.games.number_cruncher.models.NCBrickGroupModel;

import java.util.ArrayList;

public class NCTutorialScreen extends NCGameScreen {

    @Override
    protected void startLevelInternal() {
        new TooltipBuilder()
                .withText(R.string.nc_tutorial_welcome)
                .withDuration(3f)
                .withCompletion(new Runnable() {
                    @Override
                    public void run() {
                        // The level's great value is set to 4 before the HUD is built.
                        getGameModel().currentLevel().setGreat(4);
                        createHud();
                        hud.setTouchable(Touchable.disabled);
                        // The HUD must already exist here, which is why createHud runs first.
                        updateHud(0, 7);
                        showTargetHint();
                    }
                }).addInto(this);
    }

    private void showTargetHint() {
        new TooltipBuilder()
                .withText(R.string.nc_tutorial_target)
                .withTriangle(true)
                .placeOnTopOf(hud.getTargetCounter())
                .withDuration(3f)
                .withCompletion(new Runnable() {
                    @Override
                    public void run() {
                        createBrickGroup();
                        hud.setTouchable(Touchable.enabled);
                    }
                }).addInto(this);
    }

    @Override
    protected void createBrickGroup() {
        brickGroup = new NCBrickTutorialGroup(new NCBrickGroupModel(getGameModel()), this);
        brickGroup.setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight(), Align.top);
        hudStage.addActor(brickGroup);
        brickGroup.init();
        addBackgroundTint();
    }

    /**
     * A five-second tooltip over the reset button with no completion step, so nothing else changes
     * when it ends.
     */
    public void showHintForResetButton() {
        new TooltipBuilder()
                .placeOnTopOf(hud.getResetButton())
                .withDuration(5f)
                .withText(R.string.nc_tutorial_unselect)
                .withTriangle(true)
                .addInto(this);
    }

    @Override
    protected void restoreInstanceStateInternal(ArrayList<BaseGroupModel> savedGameState) {
        // Saved tutorial progress is not restored; the tutorial restarts from the welcome tooltip.
        startLevelInternal();
    }

}
