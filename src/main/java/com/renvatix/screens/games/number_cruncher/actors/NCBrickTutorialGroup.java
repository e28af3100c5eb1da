/*
 * Replaces the normal start with a three-step tutorial counted by currentTutorialStep. Steps 1 and
 * 2 lay out fixed bricks against a fixed target (3 and 4 against 7; 8, 4 and 6 against 10). Each
 * finished count fades the tooltip, advances the step and calls init again after 0.5 s. Step 3
 * clears the board, resets the model and runs the normal game start. Reaching the top shows a
 * failure tooltip and replays the current step instead of ending the game.
 */
package com.renvatix.screens.games.number_cruncher.actors;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.actors.TooltipActor;
import com.renvatix.screens.games.number_cruncher.models.NCBrickGroupModel;
import com.renvatix.screens.games.number_cruncher.models.NCBrickModel;
import com.renvatix.screens.games.number_cruncher.screens.NCGameScreen;
import com.renvatix.screens.games.number_cruncher.screens.NCTutorialScreen;

import java.util.ArrayList;

public class NCBrickTutorialGroup extends NCBrickGroup {

    /**
     * Java assigns 1 only after the superclass constructor returns, so the init call made from
     * that constructor sees 0 and takes the default branch, only updating the HUD.
     */
    private int currentTutorialStep = 1;

    public NCBrickTutorialGroup(@NonNull NCBrickGroupModel actorModel, @NonNull NCGameScreen gameScreen) {
        super(actorModel, gameScreen);
    }

    @Override
    public void init() {
        switch (currentTutorialStep) {
            case 1:
                showTooltip(R.string.nc_tutorial_tap);
                getActorModel().setTargetValue(7);
                createBricksForFirstStep();
                break;
            case 2:
                getActorModel().setTargetValue(10);
                createBricksForSecondStep();
                ((NCTutorialScreen) getGameScreen()).showHintForResetButton();
                break;
            case 3:
                // Group.clear drops this group's children, actions and listeners, so leftover
                // tutorial bricks and pending spawns are gone before the model reset and the
                // normal start.
                clear();
                getActorModel().reset();
                showTooltip(R.string.nc_tutorial_pile);
                super.init();
                // disableScene leaves the stage root untouchable; this turns input back on for the
                // real game.
                getStage().getRoot().setTouchable(Touchable.enabled);
                break;
            default:
                break;
        }
        getGameScreen().updateHud(getActorModel().getCurrentValue(), getActorModel().getTargetValue());
    }

    /**
     * Bricks 8, 4 and 6 land in columns 0, 1 and 2, one and two game delays apart. Against the
     * target 10 set in init, 4 + 6 completes it.
     */
    private void createBricksForSecondStep() {

        final NCBrickModel first = getActorModel().createRandomBrick();
        first.setValue(8);
        first.setLabel("8");
        first.setColumn(0);
        addBrickWithModel(first);

        addAction(Actions.delay(getGameModel().getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                NCBrickModel second = getActorModel().createRandomBrick();
                second.setValue(4);
                second.setLabel("4");
                second.setColumn(1);
                addBrickWithModel(second);
            }
        })));

        addAction(Actions.delay(getGameModel().getDelay() * 2, Actions.run(new Runnable() {
            @Override
            public void run() {
                NCBrickModel third = getActorModel().createRandomBrick();
                third.setValue(6);
                third.setLabel("6");
                third.setColumn(2);
                addBrickWithModel(third);
            }
        })));
    }

    /**
     * Bricks 3 and 4 arrive one game delay apart in whatever columns createRandomBrick picked; 3 +
     * 4 makes the target 7.
     */
    private void createBricksForFirstStep() {

        NCBrickModel first = getActorModel().createRandomBrick();
        first.setValue(3);
        first.setLabel("3");
        addBrickWithModel(first);

        addAction(Actions.delay(getGameModel().getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                NCBrickModel second = getActorModel().createRandomBrick();
                second.setValue(4);
                second.setLabel("4");
                addBrickWithModel(second);
            }
        })));
    }

    /**
     * Fades out and removes every TooltipActor directly on the stage root.
     */
    private void fadeCurrentTooltip() {
        for (Actor actor : getStage().getActors()) {
            if (actor instanceof TooltipActor) {
                actor.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
            }
        }
    }

    /**
     * The tooltip goes on the stage rather than this group, so clear in step 3 does not remove it;
     * it starts transparent and fades in over 0.5 s.
     */
    private void showTooltip(@StringRes int textRes) {
        TooltipActor actor = getGameScreen().createTopTooltip(textRes, false);
        actor.getColor().a = 0;
        actor.addAction(Actions.sequence(
                Actions.fadeIn(0.5f)
        ));
        getStage().addActor(actor);
    }

    @Override
    protected void onValueCountFinished(ArrayList<NCBrickModel> tapped) {
        super.onValueCountFinished(tapped);
        // Only steps 1 and 2 advance; in step 3 the normal game carries on without re-running
        // init.
        if (currentTutorialStep < 3) {
            fadeCurrentTooltip();
            currentTutorialStep++;
            addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            })));
        }
    }

    @Override
    protected void endGameWhenBricksReachedTop() {
        disableScene();
        playSound(getAssets().getFailureSound());
        bumpBricks(new Runnable() {
            @Override
            public void run() {
                onLevelFailed();
            }
        });
    }

    @Override
    protected void onBrickTouched(NCBrick brick) {
        super.onBrickTouched(brick);
        // From step 3 on, every tap swaps the tooltip for the unselect hint after 0.5 s.
        if (currentTutorialStep >= 3) {
            fadeCurrentTooltip();
            addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    showTooltip(R.string.nc_tutorial_tap_unselect);
                }
            })));
        }
    }

    @Override
    protected void showPerfectGameEnd() {
        super.showPerfectGameEnd();
        // Fades the whole stage as well as the bricks, starting with them after 1 s.
        getStage().addAction(Actions.sequence(Actions.delay(1f, Actions.fadeOut(1f))));
    }

    /**
     * Fades the current tooltip, shows the failure tooltip 0.5 s later, fades it after another 1.5
     * s, then after 0.5 s more runs init again with the same step.
     */
    private void onLevelFailed() {
        fadeCurrentTooltip();
        addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                showTooltip(R.string.nc_tutorial_fail);
                addAction(Actions.sequence(
                                Actions.delay(1.5f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        fadeCurrentTooltip();
                                    }
                                }),
                                Actions.delay(0.5f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        init();
                                    }
                                })
                        )
                );
            }
        })));
    }
}
