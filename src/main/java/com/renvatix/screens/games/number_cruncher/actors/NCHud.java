/*
 * Lays out the bottom strip's pieces once, in the constructor, using NCHudModel's measurements,
 * and passes counter values on to them. updateCounters is the only way the numbers change. A tap
 * on the reset button goes straight to the screen's resetBricks.
 */
package com.renvatix.screens.games.number_cruncher.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renvatix.screens.games.number_cruncher.models.NCCounterType;
import com.renvatix.screens.games.number_cruncher.models.NCHudCounterModel;
import com.renvatix.screens.games.number_cruncher.models.NCHudModel;
import com.renvatix.screens.games.number_cruncher.screens.NCGameScreen;

/**
 * The strip at the bottom: the target counter on the left half, the sum counter (when the level
 * shows it) on the right half behind a divider, and the button that unselects every brick at the
 * right end. A border line runs along its top.
 */
public class NCHud extends BaseNCActor<NCHudModel> {

    /**
     * Shared by the border and the divider; Color(int) reads an RGBA8888 value.
     */
    private static final Color LINE_COLOR = new Color(0xBDBDBDFF);

    private final NCHudCounter targetCounter;
    /**
     * Null when the model says not to use the sum counter, and updateCounters checks for that.
     */
    private NCHudCounter sumCounter;
    private final Image resetButton;

    public NCHud(@NonNull NCHudModel actorModel, @NonNull NCGameScreen gameScreen) {
        super(actorModel, gameScreen);

        Image border = new Image(getAssets().getRect());
        border.setColor(LINE_COLOR);
        border.setSize(getWidth(), actorModel.getBorderThickness());
        // Aligned by its top left to y = height, the line lies just inside the strip's top edge.
        border.setPosition(0, getHeight(), Align.topLeft);
        addActor(border);

        // Counters are labelsHeight tall, so this centres them vertically: a 100-pixel strip with
        // 60-pixel labels puts them at y = 20.
        float counterY = (getHeight() - actorModel.getLabelsHeight()) / 2;
        targetCounter = new NCHudCounter(new NCHudCounterModel(NCCounterType.TARGET), gameScreen);
        targetCounter.setPosition(0, counterY);
        addActor(targetCounter);

        if (actorModel.shouldUseSumCounter()) {
            sumCounter = new NCHudCounter(new NCHudCounterModel(NCCounterType.SUM), gameScreen);
            sumCounter.setPosition(getWidth() / 2, counterY);
            addActor(sumCounter);

            Image divider = new Image(getAssets().getRect());
            divider.setColor(LINE_COLOR);
            divider.setSize(actorModel.getDividerWidth(), actorModel.getDividerHeight());
            // Centred on the strip, at the boundary between the two counters.
            divider.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(divider);
        }

        resetButton = new Image(getAssets().getScoreClear());
        float buttonSize = actorModel.getLabelsHeight() * 0.8f;
        resetButton.setSize(buttonSize, buttonSize);
        // The right margin equals the gap above and below the button. With a 100-pixel strip and
        // 60-pixel labels the button is 48 pixels, so its right edge sits 26 pixels from the
        // strip's end.
        resetButton.setPosition(getWidth() - (getHeight() - buttonSize) / 2, getHeight() / 2, Align.right);
        resetButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The tap calls the screen directly and fires no event to other listeners.
                getGameScreen().resetBricks();
            }
        });
        addActor(resetButton);
    }

    public void updateCounters(int currentSum, int targetNumber) {
        targetCounter.updateCounter(targetNumber);
        if (sumCounter != null) {
            sumCounter.updateCounter(currentSum);
        }
    }

    public NCHudCounter getTargetCounter() {
        return targetCounter;
    }

    public Actor getResetButton() {
        return resetButton;
    }
}
