/*
 * Draws the water as a translucent rectangle that grows upward. startRaisingWater arms a delay
 * action. When that action runs, raising turns on, and each act adds speed times delta to the
 * height, copies the height into the image and the model, and checks it against the tower's top on
 * the screen.
 */
package com.renvatix.screens.games.math_marathon.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.renvatix.screens.games.base_libgdx.actors.BaseGameGroup;
import com.renvatix.screens.games.math_marathon.MMAssets;
import com.renvatix.screens.games.math_marathon.models.MMWaterModel;
import com.renvatix.screens.games.math_marathon.models.MathMarathonModel;
import com.renvatix.screens.games.math_marathon.screens.MMGameScreen;

/**
 * The water. Once started, it waits its delay, then rises at the level's speed; when it reaches
 * the top of the tower it stops and ends the level.
 */
public class MMWaterActor extends BaseGameGroup<MMGameScreen, MMWaterModel, MMAssets, MathMarathonModel> {

    private final Image image = new Image(getAssets().getRect());
    /**
     * started makes startRaisingWater take effect once; raising is what act checks each frame.
     */
    private boolean started;
    private boolean raising;

    public MMWaterActor(@NonNull MMWaterModel actorModel, @NonNull MMGameScreen gameScreen) {
        super(actorModel, gameScreen);
        image.setSize(getWidth(), getHeight());
        image.setColor(new Color(0x1E88E599));
        setTouchable(Touchable.disabled);
        addActor(image);
    }

    public void startRaisingWater() {
        if (started) {
            return;
        }
        started = true;
        addAction(Actions.delay(getActorModel().getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                raising = true;
            }
        })));
    }

    public void stopRaisingWater() {
        // Clearing the actions also drops a delay still pending, and started stays true, so the
        // water cannot be started again.
        clearActions();
        raising = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (raising) {
            // For example, 40 pixels a second over a 0.016-second frame adds 0.64 pixels.
            setHeight(getHeight() + getGameModel().getWaterSpeed() * delta);
            image.setHeight(getHeight());
            getActorModel().setSize(getWidth(), getHeight());
            // The height is compared with the tower top that the screen reports for this frame.
            if (getHeight() >= getGameScreen().lastBlockTop()) {
                getGameScreen().selectAndShowGameEnding(true);
            }
        }
    }
}
