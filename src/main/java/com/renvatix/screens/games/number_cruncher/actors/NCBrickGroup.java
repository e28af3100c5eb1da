/*
 * Runs the falling-brick board: the group model supplies brick models, this actor turns them into
 * NCBrick actors that fade in and drop, and the player taps number and equation bricks to build a
 * running value. Start-up waits half a second in init, then either rebuilds a saved board or
 * creates seven opening bricks, and then starts a spawn loop that reschedules itself. Once a brick
 * lands, invalidatePos re-syncs the model and the actors, flashes warned columns and ends the game
 * if bricks reached the top. When the model reports a finished count, the tapped bricks shrink
 * away with particle explosions, which act advances and draw renders after the children.
 */
package com.renvatix.screens.games.number_cruncher.actors;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.renvatix.screens.games.number_cruncher.models.NCBrickGroupModel;
import com.renvatix.screens.games.number_cruncher.models.NCBrickModel;
import com.renvatix.screens.games.number_cruncher.models.NCBrickType;
import com.renvatix.screens.games.number_cruncher.screens.NCGameScreen;

import java.util.ArrayList;
import java.util.HashSet;

public class NCBrickGroup extends BaseNCActor<NCBrickGroupModel> {

    /**
     * Explosion effects still playing; act updates each one every frame and disposes it once
     * complete, and draw renders them after the bricks.
     */
    private Array<ParticleEffect> explosions = new Array<>();

    public NCBrickGroup(@NonNull NCBrickGroupModel actorModel, @NonNull NCGameScreen gameScreen) {
        super(actorModel, gameScreen);
        init();
    }

    /**
     * The HUD is filled at once, but building the board waits 0.5 s. Setting initialized before
     * creating the opening bricks means a later init on the same model takes the restore path.
     * Either path then starts the spawn loop.
     */
    public void init() {
        getGameScreen().updateHud(getActorModel().getCurrentValue(), getActorModel().getTargetValue());
        addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (getActorModel().isInitialized()) {
                    restoreState();
                } else {
                    getActorModel().setInitialized(true);
                    createInitialBricks();
                }
                addBrick();
            }
        })));
    }

    /**
     * Restores only when no column has reached the top and the game model allows continuing;
     * otherwise the game is ended from a queued action instead. Saved bricks are re-added without
     * the drop animation, column by column from the history map.
     */
    private void restoreState() {
        if (!getActorModel().bricksReachedTop() && getGameModel().continueGameCondition()) {
            for (int key : getActorModel().getHistory().keySet()) {
                ArrayList<NCBrickModel> col = getActorModel().getHistory().get(key);
                for (NCBrickModel brickModel : col) {
                    addBrickWithModel(brickModel, false);
                }
            }
            // A copy of the children, so removing a brick skips none after it.
            for (Actor actor : getChildren().toArray()) {
                if (actor instanceof NCBrick) {
                    NCBrick brick = (NCBrick) actor;
                    // A saved model whose canInvalidate is still false never finished its drop.
                    // Such bricks with a type are taken out of the column history and off the
                    // board, while null-type bricks stay.
                    if (!brick.getActorModel().canInvalidate() && brick.getActorModel().getType() != null) {
                        //remove old invalid bricks
                        getActorModel().updateHistoryForCol(brick.getActorModel());
                        brick.remove();
                    }
                }
            }
        } else {
            addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    getGameModel().endGame();
                }
            }));
        }
    }

    protected void createInitialBricks() {
        // Seven opening bricks, one per index 0 to 6 passed to createInitialBrick.
        for (int i = 0; i < 7; i++) {
            NCBrickModel model = getActorModel().createInitialBrick(i);
            addBrickWithModel(model);
        }
    }

    protected void addBrickWithModel(final NCBrickModel brickModel) {
        addBrickWithModel(brickModel, true);
    }

    /**
     * Every brick starts fully transparent. Animated bricks fade in over 0.5 s, wait 0.1 s, drop
     * by the model's movement over its movement time, and only then are marked invalidatable and
     * the board re-synced. Without animation, as when restoring, the brick only fades in where it
     * is.
     */
    protected void addBrickWithModel(final NCBrickModel brickModel, boolean animate) {
        final NCBrick brick = new NCBrick(brickModel, getGameScreen());
        brick.getColor().a = 0;
        if (animate) {
            brick.addAction(Actions.sequence(
                            Actions.fadeIn(0.5f), //here to show the new brick
                            Actions.delay(0.1f), //here to show the new brick
                            Actions.moveBy(0, -brickModel.getMovement(), brickModel.getMovementTime()), //here to actually move the brick
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Set only after the drop finishes; restoreState treats a
                                    // brick whose flag is still false as unfinished.
                                    brickModel.setCanInvalidate(true);
                                    invalidatePos();
                                }
                            })
                    )
            );
        } else {
            brick.addAction(Actions.fadeIn(0.5f));
        }
        setListenerForBrick(brick);
        addActor(brick);
    }

    /**
     * Bricks whose type is not NUMBER, EQUATION or null play the error sound and shake. Null-type
     * bricks do nothing, and only number and equation bricks reach onBrickTouched. Every branch
     * still calls the ClickListener touchDown, so its result is what gets returned.
     */
    protected void setListenerForBrick(final NCBrick brick) {
        brick.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                boolean touchDown;
                if (brick.getActorModel().getType() != NCBrickType.NUMBER && brick.getActorModel().getType() != NCBrickType.EQUATION && brick.getActorModel().getType() != null) {
                    playSound(getAssets().getErrorSound());
                    brick.shake(brick, true);
                    touchDown = super.touchDown(event, x, y, pointer, button);
                } else {
                    if (brick.getActorModel().getType() == null) {
                        touchDown = super.touchDown(event, x, y, pointer, button);
                    } else {
                        onBrickTouched(brick);
                        touchDown = super.touchDown(event, x, y, pointer, button);
                    }
                }
                return touchDown;
            }
        });
    }

    /**
     * Toggles the tapped state on both the actor and the model's tapped list. When the model
     * reports shouldResetValues, the list is copied before resetValues, so the bricks removed are
     * the ones tapped before the reset, whatever resetValues does to the model's own list. The HUD
     * is updated last so it shows the values after any reset.
     */
    protected void onBrickTouched(NCBrick brick) {
        playSound(getAssets().getTapSound());
        if (!brick.getActorModel().isTapped()) {
            brick.setTapped(true);
            getActorModel().addTappedBrick(brick.getActorModel());
        } else {
            brick.setTapped(false);
            getActorModel().removeTappedBrick(brick.getActorModel());
        }
        if (getActorModel().shouldResetValues()) {
            ArrayList<NCBrickModel> tapped = new ArrayList<>(getActorModel().getTappedBricks());
            getActorModel().resetValues();
            onValueCountFinished(tapped);
            invalidatePos();
        }

        getGameScreen().updateHud(getActorModel().getCurrentValue(), getActorModel().getTargetValue());
    }

    /**
     * Each pass reads getDelay again, so decreaseDelayCreation shortens the gaps that follow. The
     * loop only stops when this group's actions are cleared, as disableScene does.
     */
    private void addBrick() {
        addAction(Actions.delay(getGameModel().getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                NCBrickModel brickModel = getActorModel().createRandomBrick();
                addBrickWithModel(brickModel);
                addBrick();
            }
        })));
    }

    /**
     * The model is invalidated before the brick actors, then warnings are flashed, and the top
     * check runs last.
     */
    private void invalidatePos() {
        getActorModel().invalidate();
        for (Actor actor : getChildren()) {
            if (actor instanceof NCBrick) {
                NCBrick brick = (NCBrick) actor;
                brick.invalidate();
            }
        }

        showWarningIfNeeded();

        if (getActorModel().bricksReachedTop()) {
            endGameWhenBricksReachedTop();
        }
    }

    /**
     * Only equation, number or null-type warning models are flashed. A model with a main brick is
     * swapped for that main brick, and the HashSet keeps one entry per actor when several models
     * lead to the same brick. Each brick gets a red overlay at alpha 0.1 that fades out over 0.5 s
     * and then removes itself.
     */
    private void showWarningIfNeeded() {
        ArrayList<NCBrickModel> warnings = getActorModel().getColumnsWithWarning();

        HashSet<NCBrick> toAnimate = new HashSet<>();

        for (NCBrickModel brickModel : warnings) {

            if (brickModel.getType() == NCBrickType.EQUATION || brickModel.getType() == NCBrickType.NUMBER ||
                    brickModel.getType() == null) {

                if (brickModel.getMainBrick() != null) {
                    brickModel = brickModel.getMainBrick();
                }

                NCBrick brick = findBrickForModel(brickModel);
                if (brick != null) {
                    toAnimate.add(brick);
                }

            }

        }

        for (final NCBrick brick : toAnimate) {
            brick.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    Image image = new Image(getAssets().getRect());
                    image.setSize(brick.getWidth(), brick.getHeight());
                    brick.addActor(image);
                    image.setColor(Color.RED);
                    image.getColor().a = 0.1f;
                    image.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
                }
            })));
        }
    }


    /**
     * Matches by identity (==), not equals; returns null when no child brick holds this model.
     */
    @Nullable
    private NCBrick findBrickForModel(NCBrickModel brickModel) {
        NCBrick result = null;
        for (Actor actor : getChildren()) {
            if (actor instanceof NCBrick && ((NCBrick) actor).getActorModel() == brickModel) {
                result = (NCBrick) actor;
                break;
            }
        }
        return result;
    }

    /**
     * Stops input, actions and bricks first, so no new brick spawns during the bump; the game ends
     * from bumpBricks' completion.
     */
    protected void endGameWhenBricksReachedTop() {
        disableScene();
        playSound(getAssets().getFailureSound());
        bumpBricks(new Runnable() {
            @Override
            public void run() {
                getGameModel().endGame();
            }
        });
    }

    private void stopAllBricks() {
        for (Actor actor : getChildren()) {
            if (actor instanceof NCBrick) {
                NCBrick brick = (NCBrick) actor;
                brick.stopMoving();
            }
        }
    }

    /**
     * Unlike showWarningIfNeeded, this takes every warned column regardless of type. The origin is
     * centred so the bricks grow from their middle. Each brick's sequence lasts 0.2 + 0.15 + 0.25
     * + 0.5 + 0.15 + 0.25 = 1.5 s.
     */
    protected void bumpBricks(Runnable completion) {

        ArrayList<NCBrickModel> targets = getActorModel().getColumnsWithWarning();

        HashSet<NCBrick> toAnimate = new HashSet<>();

        for (NCBrickModel brickModel : targets) {
            if (brickModel.getMainBrick() != null) {
                brickModel = brickModel.getMainBrick();
            }

            NCBrick brick = findBrickForModel(brickModel);
            if (brick != null) {
                brick.setOrigin(Align.center);
                toAnimate.add(brick);
            }
        }

        for (NCBrick brick : toAnimate) {
            Action scaleUp = Actions.scaleTo(1.1f, 1.1f, 0.15f);
            Action scaleDown = Actions.scaleTo(1f, 1f, 0.25f);

            Action firstWait = Actions.delay(0.2f);
            Action secondWait = Actions.delay(0.5f);

            // The second bump takes actions of its own: a finished action would end at once.
            brick.addAction(Actions.sequence(firstWait, scaleUp, scaleDown, secondWait,
                    Actions.scaleTo(1.1f, 1.1f, 0.15f), Actions.scaleTo(1f, 1f, 0.25f)));
        }

        // The completion is a group action delayed 2 s, after the 1.5 s bumps finish. Both callers
        // run disableScene before calling this, so clearActions does not remove it.
        addAction(Actions.delay(2f, Actions.run(completion)));
    }

    /**
     * Each tapped model is matched against the children with equals. A matching brick shrinks to
     * half size in 0.1 s, is removed, and gets an explosion at its centre. After that, a success
     * result is recorded. If the game continues, fall speed rises by one brick height and spawn
     * delay drops; otherwise the perfect ending plays.
     */
    protected void onValueCountFinished(ArrayList<NCBrickModel> tapped) {

        for (NCBrickModel model : tapped) {
            for (Actor actor : getChildren()) {
                if (actor instanceof NCBrick) {
                    NCBrick brick = (NCBrick) actor;
                    if (brick.getActorModel().equals(model)) {
                        actor.setOrigin(Align.center);
                        actor.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 0.1f), Actions.removeActor()));

                        ParticleEffect explosion = getAssets().getExplosionParticle();
                        explosions.add(explosion);
                        Vector2 actorPos = new Vector2(actor.getX(Align.center), actor.getY(Align.center));
                        // The effect is placed in stage coordinates, not this group's local ones.
                        actorPos = localToStageCoordinates(actorPos);
                        explosion.setPosition(actorPos.x, actorPos.y);
                        explosion.start();
                    }
                }
            }
        }

        playSound(getAssets().getSuccessSound());
        getGameModel().addResult(true);

        if (getGameModel().continueGameCondition()) {
            getGameModel().increaseFallSpeed(getActorModel().getBrickHeight());
            getGameModel().decreaseDelayCreation();
        } else {
            showPerfectGameEnd();
        }

    }

    /**
     * clearActions also cancels the pending spawn loop; the stage root is made untouchable so no
     * input reaches any actor; bricks are then halted.
     */
    protected void disableScene() {
        clearActions();
        getStage().getRoot().setTouchable(Touchable.disabled);
        stopAllBricks();
    }

    /**
     * Bricks wait 1 s and fade over 1 s, so the game ends at 2 s, just as the fade completes.
     */
    protected void showPerfectGameEnd() {
        disableScene();
        for (Actor actor : getChildren()) {
            if (actor instanceof NCBrick) {
                actor.addAction(Actions.sequence(Actions.delay(1f), Actions.fadeOut(1f)));
            }
        }
        addAction(Actions.delay(2f, Actions.run(new Runnable() {
            @Override
            public void run() {
                getGameModel().endGame();
            }
        })));
    }

    /**
     * Untaps every tapped brick in both actor and model, then zeroes the model's current value and
     * refreshes the HUD.
     */
    public void resetBricks() {
        for (Actor actor : getChildren()) {
            if (actor instanceof NCBrick) {
                NCBrick brick = (NCBrick) actor;
                if (brick.getActorModel().isTapped()) {
                    brick.setTapped(false);
                    getActorModel().removeTappedBrick(brick.getActorModel());
                }
            }
        }
        getActorModel().resetCurrentValue();
        getGameScreen().updateHud(getActorModel().getCurrentValue(), getActorModel().getTargetValue());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (int i = 0; i < explosions.size; i++) {
            ParticleEffect explosion = explosions.get(i);
            explosion.update(delta);
            if (explosion.isComplete()) {
                // The index steps back, so the effect that moves into this slot is not skipped.
                explosions.removeIndex(i--);
                explosion.dispose();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawn after super.draw so explosions appear above the bricks.
        for (ParticleEffect explosion : explosions) {
            explosion.draw(batch);
        }
    }
}
