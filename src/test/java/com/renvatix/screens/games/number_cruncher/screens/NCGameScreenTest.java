/*
 * Runs Number Cruncher end to end: start() seeds MathUtils.random, configures a
 * NumberCruncherModel at level 0, initialises the screen and hands it to GdxScreenRunner; after
 * that the test only polls with runner.waitFor and taps through the stage. Outcomes come back over
 * the default EventBus into events; registering before and unregistering after each test, with the
 * runner stopped first, keeps one test's events out of the next.
 */
package com.renvatix.screens.games.number_cruncher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game_configs.base.BaseGameConfig;
import com.renvatix.models.game_configs.number_cruncher.NumberCruncherConfig;
import com.renvatix.screens.games.GdxScreenRunner;
import com.renvatix.screens.games.events.TutorialEndEvent;
import com.renvatix.screens.games.events.training.TrainingGameResultViewEvent;
import com.renvatix.screens.games.number_cruncher.actors.NCBrick;
import com.renvatix.screens.games.number_cruncher.models.NCBrickType;
import com.renvatix.screens.games.number_cruncher.models.NumberCruncherModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Number Cruncher as its backend drives it: NCGameScreen under the headless backend, tapped
 * through the stage.
 */
@RunWith(RobolectricTestRunner.class)
public class NCGameScreenTest {

    /**
     * Filled by onEvent as the game posts outcomes; the tests wait until it is no longer empty and
     * read entry 0.
     */
    private final List<Object> events = new ArrayList<>();
    private GdxScreenRunner runner;

    @Before
    public void listen() {
        // EventBus finds the onEvent methods below by their name and event type.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        if (runner != null) {
            runner.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TrainingGameResultViewEvent event) {
        events.add(event);
    }

    public void onEvent(TutorialEndEvent event) {
        events.add(event);
    }

    @Test
    public void clearingTargetsToTheLevelsGreatWinsIt() throws Exception {
        final NCGameScreen screen = start(new NCGameScreen(), GameData.getInstance().getGameConfig(GameId.NUMBER_CRUNCHER), false);
        final NumberCruncherModel model = screen.getGameModel();
        // Waits until the group exists and holds at least seven children before any bricks are
        // sought.
        runner.waitFor("the first bricks", 5, () -> screen.brickGroup != null && screen.brickGroup.getChildren().size >= 7);

        final int great = model.currentLevel().getGreat();
        for (int cleared = 0; cleared < great; cleared++) {
            // Retries until tapBricksMakingTarget finds bricks summing to the target and taps
            // them; each clear must raise correctResults by one and leave no sum or taps behind.
            runner.waitFor("bricks that make the target", 45, () -> tapBricksMakingTarget(screen));
            assertEquals(cleared + 1, model.correctResults());
            assertEquals(0, screen.brickGroup.getActorModel().getCurrentValue());
            assertTrue(screen.brickGroup.getActorModel().getTappedBricks().isEmpty());
        }
        runner.waitFor("the result", 5, () -> !events.isEmpty());
        TrainingGameResultViewEvent result = (TrainingGameResultViewEvent) events.get(0);
        assertTrue(result.isGameWon());
        assertEquals(great, result.getGameResultsProxy().getCorrect());
    }

    @Test
    public void bricksReachingTheTopLoseTheLevel() throws Exception {
        // delayStep 0 and minDelay 0.3 hold the delay at 0.3; as the test taps nothing, the
        // columns are expected to reach the top and lose the level.
        NumberCruncherConfig fast = new Json().fromJson(NumberCruncherConfig.class, "{levels:[{ok:1,great:5,points:100,"
                + "fallSpeed:40,delay:0.3,delayStep:0,minDelay:0.3,minNumberSize:5,maxNumberSize:5,maxBlockValue:9}]}");
        final NCGameScreen screen = start(new NCGameScreen(), fast, false);
        runner.waitFor("the result", 60, () -> !events.isEmpty());
        TrainingGameResultViewEvent result = (TrainingGameResultViewEvent) events.get(0);
        assertFalse(result.isGameWon());
        assertTrue(runner.call(() -> screen.brickGroup.getActorModel().bricksReachedTop()));
    }

    @Test
    public void tutorialRunsItsStepsToTheEnd() throws Exception {
        final NCTutorialScreen screen = start(new NCTutorialScreen(), GameData.getInstance().getGameConfig(GameId.NUMBER_CRUNCHER), true);
        runner.waitFor("the welcome and target hints", 10, () -> screen.brickGroup != null);
        // The first target is 7, made by bricks 3 and 4, the second 10 from 4 and 6; two more
        // clears (clear 2 and 3) make four before the TutorialEndEvent.
        assertEquals(7, (int) runner.call(() -> screen.brickGroup.getActorModel().getTargetValue()));
        runner.waitFor("bricks 3 and 4", 10, () -> tapBricksMakingTarget(screen));
        runner.waitFor("the second step", 5, () -> screen.brickGroup.getActorModel().getTargetValue() == 10);
        runner.waitFor("bricks 4 and 6", 10, () -> tapBricksMakingTarget(screen));
        for (int clear = 2; clear < 4; clear++) {
            runner.waitFor("bricks that make the target", 30, () -> tapBricksMakingTarget(screen));
        }
        runner.waitFor("the tutorial end", 5, () -> !events.isEmpty());
        assertTrue(events.get(0) instanceof TutorialEndEvent);
    }

    private <S extends NCGameScreen> S start(S screen, BaseGameConfig config, boolean tutorial) {
        MathUtils.random.setSeed(7); // the same bricks and targets in every run
        NumberCruncherModel model = new NumberCruncherModel();
        model.config(config, tutorial, 0);
        screen.init(model, null);
        // The runner starts only after the model is configured and handed to the screen.
        runner = GdxScreenRunner.start(screen);
        return screen;
    }

    /**
     * Taps, through the stage, unselected bricks whose values make the target, if there are any.
     */
    private static boolean tapBricksMakingTarget(NCGameScreen screen) {
        // No group yet: false makes waitFor try again.
        if (screen.brickGroup == null) {
            return false;
        }
        List<NCBrick> bricks = new ArrayList<>();
        for (Actor actor : screen.brickGroup.getChildren()) {
            if (actor instanceof NCBrick) {
                NCBrick brick = (NCBrick) actor;
                NCBrickType type = brick.getActorModel().getType();
                // Only number and equation bricks not yet tapped, fully opaque and wholly below
                // the group's top edge are candidates.
                if ((type == NCBrickType.NUMBER || type == NCBrickType.EQUATION) && !brick.getActorModel().isTapped()
                        && brick.getColor().a == 1 && brick.getY() + brick.getHeight() <= screen.brickGroup.getHeight()) {
                    bricks.add(brick);
                }
            }
        }
        List<NCBrick> chosen = new ArrayList<>();
        // No subset of the candidates makes the target: nothing is tapped and waitFor retries on a
        // later poll.
        if (!pick(bricks, 0, screen.brickGroup.getActorModel().getTargetValue(), chosen)) {
            return false;
        }
        Stage stage = screen.brickGroup.getStage();
        for (NCBrick brick : chosen) {
            // The brick's centre goes from its own coordinates to stage and then to screen
            // coordinates, which Stage.touchDown and touchUp take.
            Vector2 point = stage.stageToScreenCoordinates(brick.localToStageCoordinates(new Vector2(brick.getWidth() / 2, brick.getHeight() / 2)));
            // Pointer 0 and button 0, pressed and released in place as one tap.
            stage.touchDown((int) point.x, (int) point.y, 0, 0);
            stage.touchUp((int) point.x, (int) point.y, 0, 0);
        }
        return true;
    }

    /**
     * Depth-first search, from index from on, for bricks whose values add to rest, kept in chosen.
     * For target 7 over 5, 3, 4: 5 leaves 2, which neither 3 nor 4 fits, so 5 is dropped; 3 leaves
     * 4, and 4 leaves 0, giving 3 and 4.
     */
    private static boolean pick(List<NCBrick> bricks, int from, int rest, List<NCBrick> chosen) {
        if (rest == 0) {
            // Rest 0 counts only with a brick chosen, so a target of 0 taps nothing.
            return !chosen.isEmpty();
        }
        for (int i = from; i < bricks.size(); i++) {
            int value = bricks.get(i).getActorModel().getValue();
            if (value <= rest) {
                chosen.add(bricks.get(i));
                if (pick(bricks, i + 1, rest - value, chosen)) {
                    return true;
                }
                chosen.remove(chosen.size() - 1);
            }
        }
        return false;
    }
}
