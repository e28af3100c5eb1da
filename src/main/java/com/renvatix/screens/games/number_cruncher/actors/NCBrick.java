/*
 * Draws one Number Cruncher brick: a tinted nine-patch background and, depending on the model's
 * type, either a periodically shaking arrow for VAPOR bricks or a counter label for all types
 * other than TOMB. Tap state swaps the background and label colours and is stored back into the
 * model. invalidate moves the brick to its model position and may fade out and detach VAPOR bricks
 * in row 0. stopMoving cancels pending actions and resets opacity.
 */
package com.renvatix.screens.games.number_cruncher.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renvatix.screens.games.number_cruncher.models.NCBrickModel;
import com.renvatix.screens.games.number_cruncher.models.NCBrickType;
import com.renvatix.screens.games.number_cruncher.screens.NCGameScreen;

public class NCBrick extends BaseNCActor<NCBrickModel> {

    /**
     * Field initializers run after the super constructor returns, so getAssets() is already usable
     * here.
     */
    private Image brickImage = new Image(getAssets().getBrick());
    private Label brickLabel;

    public NCBrick(@NonNull NCBrickModel actorModel, @NonNull NCGameScreen gameScreen) {
        super(actorModel, gameScreen);

        // Add background block
        brickImage.setSize(getWidth(), getHeight());
        brickImage.setTouchable(Touchable.disabled);
        brickImage.setColor(getActorModel().getBrickColor());
        addActor(brickImage);

        // Add label or arrow
        if (getActorModel().getType() == NCBrickType.VAPOR) {
            final Image arrow = new Image(getAssets().getBottomBlock());

            // The arrow is scaled by the ratio of the brick's size to the nine-patch's total size.
            // For example, a 128-wide brick over a 64-wide patch doubles the arrow's width.
            float origWidth = getAssets().getBrick().getTotalWidth();
            float origHeight = getAssets().getBrick().getTotalHeight();
            float widthScale = getWidth() / origWidth;
            float heightScale = getHeight() / origHeight;

            arrow.setSize(arrow.getWidth() * widthScale, arrow.getHeight() * heightScale);
            arrow.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            arrow.setTouchable(Touchable.disabled);

            // Every 10 seconds, repeating forever, the arrow gets a vertical shake.
            arrow.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(10f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            shake(arrow, false);
                        }
                    })
            )));

            addActor(arrow);
        }
        else if (getActorModel().getType() != NCBrickType.TOMB) {
            // Add label
            Label.LabelStyle labelStyle = new Label.LabelStyle(getAssets().getCounterFont(), Color.WHITE);
            brickLabel = new Label(getActorModel().getLabel(), labelStyle);
            brickLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            brickLabel.setTouchable(Touchable.disabled);
            brickLabel.setColor(getActorModel().getCounterColor());
            addActor(brickLabel);
        }

        // This applies the model's stored tap state so that a rebuilt brick shows it immediately.
        setTapped(getActorModel().isTapped());
    }

    public void setTapped(boolean tapped) {
        // Only labelled bricks react. For VAPOR and TOMB bricks, both the colours and the model's
        // tapped flag stay unchanged.
        if (brickLabel != null) {
            getActorModel().setTapped(tapped);
            if (tapped) {
                brickImage.setColor(new Color(0x8F3FAFFF));
                brickLabel.setColor(Color.WHITE);
            }
            else {
                brickImage.setColor(getActorModel().getBrickColor());
                brickLabel.setColor(getActorModel().getCounterColor());
            }
        }
    }

    public void invalidate() {
        // When the model refuses invalidation, the brick is left exactly where it is.
        if (getActorModel().canInvalidate()) {
            removeVaporIfNeeded();
        }
    }

    /**
     * Moves the brick to its model position, then fades out and removes it
     * if it is of VAPOR type and in row 0.
     */
    private void removeVaporIfNeeded() {
        // The move to the model position takes 0.1 s. The VAPOR and row check runs only after that
        // move, against the model state at that moment.
        addAction(Actions.sequence(
                Actions.moveTo(getActorModel().getX(), getActorModel().getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (getActorModel().getType() == NCBrickType.VAPOR &&
                                getActorModel().getRow() == 0) {
                            // The brick fades over 0.2 s, then records itself in the parent's
                            // column history before remove(), because removal detaches it from its
                            // parent. The parent must be an NCBrickGroup.
                            addAction(Actions.sequence(
                                    Actions.fadeOut(0.2f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((NCBrickGroup)getParent()).getActorModel().updateHistoryForCol(getActorModel());
                                            remove();
                                        }
                                    })
                            ));
                        }
                    }
                })
        ));

    }

    public void shake(Actor actor, boolean horizontal) {
        // A horizontal shake makes 10 moves of 0.05 s. A vertical shake makes 6 moves of 0.2 s,
        // bigger and slower.
        int times = horizontal ? 10 : 6;
        float duration = horizontal ? 0.05f : 0.2f;

        Vector2 origPos = new Vector2(actor.getX(), actor.getY());

        int amplitudeX = horizontal ? getActorModel().getAmplitudeX() : 0;
        int amplitudeY = horizontal ? 0 : getActorModel().getAmplitudeY();

        // The extra slot holds the final move back to the saved position. A horizontal shake
        // therefore lasts 11 × 0.05 = 0.55 s.
        Action[] shakeActions = new Action[times + 1];

        for (int i = 0; i < times; i++) {
            boolean firstStep = i % 2 == 0;
            // Targets are relative to the position when shake is called. With amplitudeX 8 at x
            // 100, moves alternate between 96 and 104, then return to 100. Vertically, moves
            // alternate between y − amplitudeY and y.
            float targetX = actor.getX() + (amplitudeX == 0 ? 0 : (firstStep ? -amplitudeX / 2f : amplitudeX / 2f));
            float targetY = actor.getY() + (amplitudeY == 0 ? 0 : (firstStep ? -amplitudeY : 0));
            shakeActions[i] = Actions.moveTo(targetX, targetY, duration);
        }
        shakeActions[shakeActions.length - 1] = Actions.moveTo(origPos.x, origPos.y, duration);

        actor.addAction(Actions.sequence(shakeActions));
    }

    public void stopMoving() {
        // This cancels pending move, fade and shake actions on the brick itself, but not the
        // arrow's own repeating actions.
        clearActions();

        // Opacity is restored because a cancelled fade may have left it partway. A tapped brick
        // stays invisible once continueGameCondition is false.
        getColor().a = (getActorModel().isTapped() && !getGameModel().continueGameCondition()) ? 0f : 1f;
    }

}
