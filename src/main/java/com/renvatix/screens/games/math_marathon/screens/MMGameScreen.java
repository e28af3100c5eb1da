/*
 * Runs a true-or-false arithmetic game on a LibGDX stage. Each round a question block is spawned
 * above a tower of placed blocks, and the player answers with one of two buttons or by swiping the
 * block left or right. handleButtonClick judges the answer against the newest child of towerGroup
 * and hands off to successAction or failureAction. Their action chains end by asking the game
 * model whether to continue, then either schedule addQuestion or start one of two endings. Rising
 * water, Box2D bodies stepped in renderInternal and particle explosions supply the effects, while
 * the game model keeps score and decides when play stops.
 */
package com.renvatix.screens.games.math_marathon.screens;

import android.support.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.renvatix.R;
import com.renvatix.models.enums.LevelResultType;
import com.renvatix.screens.games.base_libgdx.ALibGDXGameView;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.math_marathon.MMAssets;
import com.renvatix.screens.games.math_marathon.actors.MMBlockActor;
import com.renvatix.screens.games.math_marathon.actors.MMBlockGroup;
import com.renvatix.screens.games.math_marathon.actors.MMButton;
import com.renvatix.screens.games.math_marathon.actors.MMWaterActor;
import com.renvatix.screens.games.math_marathon.models.MMBlockModel;
import com.renvatix.screens.games.math_marathon.models.MMButtonModel;
import com.renvatix.screens.games.math_marathon.models.MMExpression;
import com.renvatix.screens.games.math_marathon.models.MMWaterModel;
import com.renvatix.screens.games.math_marathon.models.MathMarathonModel;

import java.util.ArrayList;

public class MMGameScreen extends ALibGDXGameView<MathMarathonModel, MMAssets> {

    /**
     * Inserted at index 0 of the stage root, so it is drawn behind the tower. Its model is the
     * only thing saveGameState stores.
     */
    protected MMWaterActor waterActor;
    /**
     * Set by addQuestion and cleared at the start of handleButtonClick; the drag handlers do
     * nothing in touchDown and pan while it is null.
     */
    protected MMBlockActor currentQuestion;
    /**
     * Holds the placed blocks from bottom to top, followed by the pending question block as the
     * last child; the index arithmetic size - 1 and size - 2 relies on this order.
     */
    protected MMBlockGroup towerGroup = new MMBlockGroup();
    /**
     * Its height offsets every tower height computed here, and it is moved opposite to the stage
     * whenever the view scrolls.
     */
    protected Group buttons = new Group();
    /**
     * Effects still running; renderInternal steps and draws them each frame, then removes and
     * disposes the finished ones.
     */
    private Array<ParticleEffect> explosions = new Array<>();
    /**
     * Invisible actor over the play area that receives swipe gestures.
     */
    private Actor gestureActor = new Actor();

    /**
     * Disabled controls show at half alpha.
     */
    protected void disableControls() {
        buttons.getColor().a = 0.5f;
        // Touch is cut on both the buttons and the gesture area so no second answer arrives while
        // an answer animation runs; addQuestion turns them back on.
        buttons.setTouchable(Touchable.disabled);
        gestureActor.setTouchable(Touchable.disabled);
    }

    protected void enableControls() {
        buttons.getColor().a = 1f;
        buttons.setTouchable(Touchable.enabled);
        gestureActor.setTouchable(Touchable.enabled);
    }


    /**
     * The half-second wait is run by the stage, not the block, so it still fires after the
     * answered block has been removed.
     */
    private void addQuestionWithDelayIfNeeded() {
        hudStage.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                addQuestion();
            }
        })));
    }

    @NonNull
    @Override
    protected MMAssets createAssets() {
        return new MMAssets();
    }

    /**
     * Order matters: the tower goes on first, the water is then inserted beneath it, the buttons
     * must exist before initGestureListener reads their height and top, and the question comes
     * last so it is the newest tower child.
     */
    @Override
    protected void startLevelInternal() {

        hudStage.addActor(towerGroup);
        addWater();
        addButtons();
        initGestureListener();
        addQuestion();
    }

    protected void addWater() {
        waterActor = new MMWaterActor(new MMWaterModel(model.getDelay()), this);
        hudStage.getRoot().addActorAt(0, waterActor);
    }

    /**
     * Builds a short settle after a landing: up 10% of the drop height, back down, then up and
     * down by 3%. For a 100 px dimension that is +10, -10, +3, -3 over 0.28 s, netting zero so the
     * block ends where it landed.
     */
    private Action defaultBounceAction() {
        final float bounceFactor = 0.1f;
        Interpolation inter = Interpolation.exp10In;
        final int dropHeight = getResources().getDimensionPixelSize(R.dimen.mm_drop_height);
        return Actions.sequence(Actions.moveBy(0,
                        dropHeight * bounceFactor, 0.1f, inter),
                Actions.moveBy(0, -dropHeight * bounceFactor, 0.1f, inter),
                Actions.moveBy(0, dropHeight * bounceFactor * 0.3f, 0.04f, inter),
                Actions.moveBy(0, -dropHeight * bounceFactor * 0.3f, 0.04f, inter));
    }

    /**
     * The button built with false is the LEFT ("wrong") answer and the one built with true is
     * RIGHT. The group is sized to the stage width and one button's height, a height the tower and
     * camera maths use throughout.
     */
    private void addButtons() {
        MMButtonModel wrong = new MMButtonModel(false);
        MMButton wrongBtn = new MMButton(wrong, this);

        MMButtonModel right = new MMButtonModel(true);
        MMButton rightBtn = new MMButton(right, this);

        buttons.addActor(wrongBtn);
        buttons.addActor(rightBtn);

        buttons.setSize(hudStage.getWidth(), rightBtn.getHeight());

        hudStage.addActor(buttons);

        wrongBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                handleButtonClick(ButtonSide.LEFT);
            }
        });

        rightBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                handleButtonClick(ButtonSide.RIGHT);
            }
        });
    }

    /**
     * Called on every answer; the model alone decides whether the water begins to rise.
     */
    protected void startRaisingWaterIfNeeded() {
        if (model.shouldStartRaisingWater()) {
            waterActor.startRaisingWater();
        }
    }

    /**
     * LEFT claims the shown expression is false, RIGHT claims it is true. A matching claim goes to
     * successAction, anything else to failureAction. For example, a block whose model reports
     * correct, answered RIGHT, succeeds.
     */
    protected void handleButtonClick(ButtonSide side) {
        startRaisingWaterIfNeeded();
        currentQuestion = null;
        MMBlockActor top  = (MMBlockActor)towerGroup.getChildren().peek();
        switch (side) {
            case LEFT:
                if (top != null && !top.getActorModel().isCorrect()) {
                    successAction(top);
                    break;
                }

                failureAction(top, ButtonSide.LEFT);
                break;
            case RIGHT:
                if (top != null && top.getActorModel().isCorrect()) {
                    successAction(top);
                    break;
                }

                failureAction(top, ButtonSide.RIGHT);
                break;
        }
    }

    //computes top block position
    public float lastBlockTop(){
        // With only the question block present this returns the sentinel 99999; otherwise it
        // returns box height times child count plus the buttons' height, e.g. 50 × 4 + 120 = 320.
        if (towerGroup.getChildren().size <= 1){
            return 99999;
        } else {
           return  (getGameModel().getBaseBoxHeight()) * towerGroup.getChildren().size + buttons.getHeight();
        }
    }

    /**
     * x is the stage centre plus a random shift of up to a quarter of the box width. y is the
     * buttons' top plus one box height per block below the question, clamped to the tower maximum.
     * Example: top 120, height 50, three children gives clamp(2) = 2 and y = 220.
     */
    private Vector2 getNewBlockPos(){
        Vector2 ret = new Vector2(hudStage.getWidth()/2, buttons.getTop());

        ret.x += MathUtils.random(model.getBaseBoxWidth()/4f);

        ret.y = ret.y + model.getBaseBoxHeight() * MathUtils.clamp (towerGroup.getChildren().size - 1, 0, getMaxNumberOfBlocksInTower());
        return ret;
    }

    /**
     * changeBoxColor starts its tint immediately, when this method runs, not when the returned
     * action does. The fall aligns the block's bottom at the point with exp10In easing, while the
     * scale reaches a random width of 80–100% of the base box and exactly the base height. For a
     * base of 200 on a 100 px block, scaleX ends between 1.6 and 2.0.
     */
    private Action boxTransformationAction(final MMBlockActor actor, Vector2 point){

        changeBoxColor(actor);

        MoveToAction simulateFalling =  Actions.moveToAligned(point.x,
                point.y,
                Align.bottom,
                model.getActionDuration(),
                Interpolation.exp10In);

        float scaleWidth = MathUtils.random(model.getBaseBoxWidth() - model.getBaseBoxWidth()/5f, model.getBaseBoxWidth());
        float scaleXFactor = scaleWidth / actor.getWidth();
        float scaleYFactor =  (model.getBaseBoxHeight()) / actor.getHeight();
        Action scaleActions  = Actions.parallel(
                Actions.scaleTo(scaleXFactor, scaleYFactor, model.getActionDuration())
        );

        return Actions.parallel(scaleActions,simulateFalling );
    }

    private void changeBoxColor( final MMBlockActor actor){
        // The tint goes to a fixed purple with a random alpha of 0.5–0.9; once it finishes the
        // image is refreshed, while the label fades so placed blocks show no expression.
        float alpha = MathUtils.random(0.5f, 0.9f);
        final Color newColor = new Color();
        newColor.r = 156/255f;
        newColor.g = 86/255f;
        newColor.b = 184/255f;
        newColor.a = alpha;
        actor.getImage().addAction(Actions.sequence(Actions.color(newColor, model.getActionDuration()),
                Actions.run(new Runnable() {  //wait for action complete
                    @Override
                    public void run() {
                        actor.updateImage();
                    }
                })));
        actor.getLabel().addAction(Actions.fadeOut(model.getActionDuration()));
    }

    //handles failure
    protected void failureAction(final MMBlockActor questionActor, final ButtonSide side) {
        // The result is recorded and the model advanced before any animation, so later
        // continueGameCondition checks already include this answer.
        getGameModel().addResult(false);
        getGameModel().proceed();
        disableControls();

        // When the question block is the only child there is nothing to knock out, so it just
        // falls under physics.
        if (towerGroup.getChildren().size == 1) {
            dropQuestionWithoutDestroyingBlock(questionActor);
        } else {
            int numOfBlocksToRemove = getGameModel().currentLevel().getBlocksDestroyed();
            removeBlocksWithQuestionBlock(questionActor, numOfBlocksToRemove, side);
        }
    }

    /**
     * The block is thrown a full stage width toward the chosen side, then turns and falls back
     * onto the top placed block (child size - 2). It strikes that block's top a quarter of its
     * width off-centre toward the same side, after which the failure sound plays.
     */
    private void removeBlocksWithQuestionBlock(final MMBlockActor questionActor, final int toRemove, final ButtonSide side) {
            MMBlockActor box =  (MMBlockActor)towerGroup.getChildren().get(towerGroup.getChildren().size - 2) ;
            final Vector2 impactPoint = new Vector2(box.getX(Align.center), box.getY());
            impactPoint.x += box.getWidth()/4 * side.value;
            impactPoint.y = impactPoint.y + model.getBaseBoxHeight();

            Action transformationWithImpact = boxTransformationAction(questionActor, impactPoint);

            Action moveOutOfScreen  = Actions.moveBy(hudStage.getWidth() * side.value, 0, 0.3f);
            Action rotate =  Actions.rotateBy(side.value*-23, model.getActionDuration());
            Action playFailureSound = Actions.run(new Runnable() {
                @Override
                public void run() {
                    playSound(getAssets().getRoundFailureSound());
                }
            });

            Action seq = Actions.sequence(moveOutOfScreen,
                                                              Actions.parallel(rotate, transformationWithImpact),
                                                              playFailureSound );


            questionActor.addAction(Actions.sequence(seq, Actions.run(new Runnable() {
                @Override
                public void run() {

                    // It bounces up one box height, then drops to the bottom of the stage over 0.8
                    // s.
                    Action simulateHit = Actions.sequence(Actions.moveBy(0 , model.getBaseBoxHeight(), 0.2f, Interpolation.exp5Out),
                            Actions.moveTo(questionActor.getX(), 0 , 0.8f , Interpolation.exp10In));
                    questionActor.addAction(simulateHit);

                    if (!model.isGameOverStarted()){
                        // Every child but the last, which is the question block, is shaken.
                        for (int i = 0; i < towerGroup.getChildren().size - 1; i++){
                            shakeActor((MMBlockActor)towerGroup.getChildren().get(i));
                        }
                    }

                    Vector2 particlePoint = new Vector2(impactPoint.x, impactPoint.y);
                    playExplosionParticle(particlePoint, side);

                    destroyBlocksInTower(toRemove, impactPoint, side);
                    // The 1.2 s wait covers the 1.0 s fall and the 1.0 s block removal, so the
                    // camera and the next question see the reduced tower.
                    questionActor.addAction(Actions.delay(1.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            questionActor.remove();
                            if (!getGameModel().continueGameCondition()) {
                                selectAndShowGameEnding(false);
                            } else {
                                moveCameraIfNeeded(false);
                                addQuestionWithDelayIfNeeded();
                            }
                        }
                    })));
                }
            })));
    }

    /**
     * For LEFT the last emitter's high angle range is set to 0–270 degrees. y is clamped to the
     * top of the visible tower band (box height × maximum blocks + buttons' height) so a burst on
     * a tall tower stays on screen.
     */
    private void playExplosionParticle(Vector2 position, ButtonSide side) {
        ParticleEffect explosion = getAssets().createExplosion();
        if (side == ButtonSide.LEFT) {
            ParticleEmitter emitter = explosion.getEmitters().peek();
            emitter.getAngle().setHigh(0f, 270f);
        }
        float particleY = Math.min(position.y, (model.getBaseBoxHeight()) * getMaxNumberOfBlocksInTower() + buttons.getHeight());
        explosion.setPosition(position.x, particleY);
        explosion.start();

        explosions.add(explosion);
    }

    /**
     * Knocks out up to count blocks, starting just below the question block and stopping at index
     * 0. Example: 6 children and count 2 visit i = 4 and 3. Clearing actions stops any shake, then
     * each block tumbles and sinks repeatedly until it is removed after 1 s; until then the child
     * count is unchanged.
     */
    private void destroyBlocksInTower(final int count, Vector2 impactPoint, ButtonSide side){
        if (towerGroup.getChildren().size >= 2) {

            for (int i = towerGroup.getChildren().size - 2; i >= Math.max(towerGroup.getChildren().size - count - 1, 0); i--) {
                final MMBlockActor actor = (MMBlockActor) towerGroup.getChildren().get(i);
                actor.clearActions();
                Action rotateAndMove = Actions.parallel(Actions.rotateBy(45, 0.2f), Actions.moveBy(0, -actor.getHeight(),0.2f ));
                actor.addAction(Actions.forever( rotateAndMove));
                actor.addAction(Actions.sequence(Actions.delay(1.0f), Actions.removeActor()));
            }

            impactPoint.y += 40;
        }
    }

    private void shakeActor(MMBlockActor actor) {
        // Six to ten jitter steps of 0.05 s each go to random integer offsets from -amplitude/2 to
        // +amplitude around the starting x. A final step returns the block to the recorded start,
        // so eight jitters take 0.45 s in all.
        int times = MathUtils.random(6, 10);
        Vector2 initialPoint = new Vector2(actor.getX(), actor.getY());
        int amplitudeX = getResources().getDimensionPixelSize(R.dimen.mm_amplitude_x);
        Action[] randomActions = new Action[times + 1]; //one extra action for final
        for (int i = 0; i < times; i++) {
            int randX = (int)(actor.getX() + MathUtils.random(-amplitudeX/2, amplitudeX));
            randomActions[i] = Actions.moveTo(randX, actor.getY(), 0.05f);
        }
        randomActions[randomActions.length - 1] =
                Actions.moveTo(initialPoint.x, initialPoint.y,
                        0.05f);
        actor.addAction(Actions.sequence(randomActions));
    }

    /**
     * A dynamic Box2D body lets the world stepped in renderInternal drop the block. After 1.2 s
     * the game either ends or queues the next question, and the block is removed one action
     * duration later; no camera move is needed since nothing was destroyed.
     */
    private void dropQuestionWithoutDestroyingBlock(MMBlockActor questionActor) {

        Action postFallDown = Actions.sequence(Actions.delay(1.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
              if (!getGameModel().continueGameCondition()) {
                  selectAndShowGameEnding(false);
              } else {
                  addQuestionWithDelayIfNeeded();
              }
            }
        }), Actions.delay(model.getActionDuration()), Actions.removeActor());
        questionActor.createBodyWithRectangleOfType(BodyDef.BodyType.DynamicBody);
        playSound(getAssets().getFailureSound());
        questionActor.addAction(postFallDown);
    }

    public void selectAndShowGameEnding(boolean onWaterLimit) {
        // Flagging game over first makes addQuestion and the tower shake skip from here on.
        getGameModel().setGameOverStarted(true);
        waterActor.stopRaisingWater();

        // Any result other than FAILED plants the flag; FAILED sinks the tower.
        if (getGameModel().getLevelResult() != LevelResultType.FAILED) {
            showFlagGameEnding(onWaterLimit);
        } else {
            showUnderWaterGameEnding(onWaterLimit);
        }
    }

    private void showUnderWaterGameEnding(boolean onWaterLimit) {
        disableControls();

        // With onWaterLimit the topmost child is left out, so it gets no physics body.
        int start = towerGroup.getChildren().size - 1;
        if (onWaterLimit) {
            -- start;
        }

        for (int i = start; i >= 0; i--) {
            MMBlockActor actor = (MMBlockActor)towerGroup.getChildren().get(i);
            actor.createBodyWithRectangleOfType(BodyDef.BodyType.DynamicBody);
        }

        Music music = getAssets().getLevelFailureMusic();
        music.setVolume(getSoundVolume());
        music.play();

        // The game is ended one second later, giving the blocks time to fall while the failure
        // music plays.
        Action delayedGameEnd = Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                getGameModel().endGame();
            }
        }));
        hudStage.addAction(delayedGameEnd);
    }

    private void showFlagGameEnding(boolean onWaterLimit) {
        Image flag = new Image(getAssets().getFlagSprite());

        Vector2 flagPos = getNewBlockPos();
        // The flag keeps the random x of a new block but sits on top of the tower: box height ×
        // child count + buttons' height, one box lower when onWaterLimit. It starts rotated -90
        // and swings upright over 1 s before the game ends.
        flagPos.y = (getGameModel().getBaseBoxHeight()) * (towerGroup.getChildren().size) + buttons.getHeight();

        if (onWaterLimit) {
            flagPos.y -= getGameModel().getBaseBoxHeight();
        }
        flag.setPosition(flagPos.x, flagPos.y, Align.bottom);
        flag.rotateBy(-90);
        flag.addAction(Actions.sequence(Actions.rotateBy(90f, 1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                model.endGame();
            }
        })));

        hudStage.addActor(flag);
    }

    //handles success
    protected void successAction(final MMBlockActor questionActor) {
        // As with failure, the result is recorded before animating. The block then falls into the
        // next slot while reshaping, plays the success sound and bounces, after which the game
        // ends or the view scrolls and a new question follows.
        getGameModel().addResult(true);
        getGameModel().proceed();

        disableControls();

        Vector2 newPos = getNewBlockPos();
        Action bounce = defaultBounceAction();

        Action boxTransformation = boxTransformationAction(questionActor, newPos);

        Action playSuccessSound = Actions.run(new Runnable() {
            @Override
            public void run() {
                playSound(getAssets().getRoundSuccessfulSound());
            }
        });

        final Action mainSeq = Actions.sequence(boxTransformation, playSuccessSound, bounce);

        questionActor.addAction(Actions.sequence(mainSeq, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (!getGameModel().continueGameCondition()) {
                    selectAndShowGameEnding(false);
                } else {
                    moveCameraIfNeeded(true);
                    addQuestionWithDelayIfNeeded();
                }
            }
        })));
    }

    /**
     * Success scrolls the stage down one box height when the tower exceeds the maximum; failure
     * scrolls back up by blocksDestroyed boxes once it is at or above it. The buttons animate by
     * the opposite amount and the gesture area jumps there, so both keep their screen position.
     * Example: maximum 5, six children, box 50 means a success moves the stage by -50.
     */
    private void moveCameraIfNeeded(boolean success) {
        float moveByY;
        if (success) {
            moveByY = -model.getBaseBoxHeight();
        } else {
            moveByY = getGameModel().currentLevel().getBlocksDestroyed() * model.getBaseBoxHeight();
        }

        boolean shouldMove = success && towerGroup.getChildren().size > getMaxNumberOfBlocksInTower() ||
                !success && towerGroup.getChildren().size >= getMaxNumberOfBlocksInTower();
        if (shouldMove) {
            hudStage.addAction(Actions.moveBy(0, moveByY, model.getActionDuration()));
            buttons.addAction(Actions.moveBy(0, -moveByY, model.getActionDuration()));
            gestureActor.moveBy(0, -moveByY);
        }
    }

    /**
     * Only MMWaterModel entries are used; the water comes back with zero delay and already rising.
     * The rest mirrors the order in startLevelInternal.
     */
    private void restoreLevel(ArrayList<BaseGroupModel> savedGameState) {

        hudStage.addActor(towerGroup);
        for (BaseGroupModel model : savedGameState){
            if (model instanceof MMWaterModel) {
                MMWaterModel waterModel = (MMWaterModel) model;
                waterModel.setDelay(0);
                waterActor = new MMWaterActor(waterModel, this);
                waterActor.startRaisingWater();
                hudStage.getRoot().addActorAt(0, waterActor);
            }
        }

        addButtons();
        initGestureListener();
        addQuestion();
    }

    @Override
    public ArrayList<BaseGroupModel> saveGameState() {
        ArrayList<BaseGroupModel> state = new ArrayList<>();
        if (waterActor != null) {
            state.add(waterActor.getActorModel());
        }
        return state;
    }

    protected MMExpression generateQuestion() {
        return model.generateQuestion();
    }

    @Override
    protected void restoreInstanceStateInternal(ArrayList<BaseGroupModel> savedGameState) {
        // restoreLevel already adds a question block, which becomes child 0. Counting it makes
        // getNewBlockPos put the first rebuilt block in slot 0, and the later removal of the first
        // child drops it.
        restoreLevel(savedGameState);

        float moveByY = getGameModel().getBaseBoxHeight();

        // Each correct result gives one placed block with a fresh expression and the same random
        // alpha and width rules as boxTransformationAction, applied at once with the label hidden.
        for ( int i = 0; i < getGameModel().correctResults(); i++){
            MMBlockModel  blockModel = new MMBlockModel(generateQuestion());
            MMBlockActor blockActor = new MMBlockActor(blockModel, this);
            blockActor.getColor().a = MathUtils.random(0.5f, 0.9f);
            float scaleWidthTo = MathUtils.random(model.getBaseBoxWidth() - model.getBaseBoxWidth()/5f, model.getBaseBoxWidth());
            float scaleXFactorTo = scaleWidthTo / blockActor.getWidth();
            float scaleYFactorTo =  (model.getBaseBoxHeight()) / blockActor.getHeight();
            blockActor.setScale(scaleXFactorTo, scaleYFactorTo);
            blockActor.updateImage();

            Vector2 newPos = getNewBlockPos();
            blockActor.getLabel().setVisible(false);
            blockActor.setPosition(newPos.x, newPos.y, Align.bottom);
            towerGroup.addActor(blockActor);

            // The +1 allows for the placeholder question; past that the view scrolls by one box
            // instantly, as moveCameraIfNeeded would.
            if (towerGroup.getChildren().size > getMaxNumberOfBlocksInTower() + 1) {
                hudStage.getRoot().moveBy(0, -moveByY);
                buttons.moveBy(0, moveByY);
                gestureActor.moveBy(0, moveByY);
            }
        }

        //remove first block
        towerGroup.getChildren().first().remove();

        // A fresh question is added last so it becomes the newest tower child.
        addQuestion();
    }

    @Override
    protected void renderInternal(float delta) {
        // Each effect gets its own batch begin and end pair around its update and draw.
        for (int i = 0; i < explosions.size; i++) {
            final ParticleEffect explosion = explosions.get(i);
            hudStage.getBatch().begin();
            explosion.update(delta);
            explosion.draw(hudStage.getBatch());
            hudStage.getBatch().end();
            if (explosion.isComplete()) {
                // The index steps back, so the effect that moves into this slot is not skipped.
                explosions.removeIndex(i--);
                explosion.dispose();
            }
        }
        // Physics advances a fixed 1/60 s per frame with 6 velocity and 2 position iterations,
        // whatever the frame delta.
        world.step(1f / 60f, 6, 2);
    }

    protected void addQuestion() {
        // Delayed callbacks queued before an ending still reach this point, so the early return
        // keeps new blocks from appearing.
        if (getGameModel().isGameOverStarted()) {
            return;
        }

        MMBlockModel  blockModel = new MMBlockModel(generateQuestion());

        final MMBlockActor blockActor = new MMBlockActor(blockModel, this);

        // The block spawns centred, starts at alpha 0.2 and fades in over 0.5 s, and is appended
        // last so handleButtonClick finds it.
        blockActor.setPosition(hudStage.getWidth() / 2, getQuestionSpawnY(), Align.bottom);

        blockActor.getColor().a = .2f;

        blockActor.addAction(Actions.fadeIn(0.5f));

        towerGroup.addActor(blockActor);
        currentQuestion = blockActor;

        enableControls();
    }

    protected float getQuestionSpawnY() {
        // Once the tower exceeds the maximum, the buttons' y (moved opposite to the scroll) is
        // added so the spawn stays on screen. Example: stage height 1000 gives 660, and buttons at
        // y 100 give 760.
        float questionBlockPosY = hudStage.getHeight() * 0.66f;
        if (towerGroup.getChildren().size > getMaxNumberOfBlocksInTower()) {
            questionBlockPosY += buttons.getY();
        }
        return questionBlockPosY;
    }

    private int getMaxNumberOfBlocksInTower() {
        // The number of whole boxes that fit in a third of the screen height, e.g. 1920 / 3 / 80 =
        // 8.
        return (MathUtils.floor(Gdx.graphics.getHeight() / 3f / (model.getBaseBoxHeight())));
    }

    protected enum ButtonSide {
        LEFT(-1),
        RIGHT(1);

        /**
         * A direction sign that multiplies the throw distance, the impact offset and the rotation
         * of -23 degrees.
         */
        private final int value;

        ButtonSide(int value) {
            this.value = value;
        }
    }

    private void initGestureListener() {
        // The area spans the screen width and the height above the buttons, starting at their top.
        gestureActor.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() - buttons.getHeight());
        gestureActor.setPosition(0, buttons.getTop());
        gestureActor.addListener(new ActorGestureListener() {

            // The total horizontal drag of the current touch; pan's parameter of the same name
            // shadows it, hence this.deltaX there.
            float deltaX;
            Vector2 originalPos = new Vector2();

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (canPan()) {
                    deltaX = 0;
                    originalPos.set(currentQuestion.getX(), currentQuestion.getY());
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A drag shorter than the model's threshold springs the block back to where it was
                // picked up; a longer one answers RIGHT for a positive total and LEFT otherwise.
                if (Math.abs(deltaX) < model.getDragDiff()) {
                    currentQuestion.addAction(Actions.moveTo(originalPos.x, originalPos.y, 0.2f, Interpolation.swingOut));
                } else if (deltaX > 0) {
                    handleButtonClick(ButtonSide.RIGHT);
                } else {
                    handleButtonClick(ButtonSide.LEFT);
                }
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if (canPan()) {
                    this.deltaX += deltaX;
                    currentQuestion.moveBy(deltaX, deltaY);
                }
            }

            private boolean canPan() {
                return currentQuestion != null;
            }
        });
        hudStage.addActor(gestureActor);
    }
}
