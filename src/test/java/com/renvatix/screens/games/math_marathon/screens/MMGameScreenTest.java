/*
 * Plays MMGameScreen end to end through GdxScreenRunner, answering through the buttons' stage by
 * tapping the true or false button or by swiping the question block. A right answer adds a tower
 * block and a wrong one removes up to blocksDestroyed of them. Each level must end with exactly
 * one result event, and the flag image appears only when the result is won. Rising water can also
 * end the level early. start must run first; answer waits for the next question, while tap only
 * sends the touches, so the last answer of a level uses tap.
 */
package com.renvatix.screens.games.math_marathon.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Json;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game_configs.base.BaseGameConfig;
import com.renvatix.models.game_configs.math_marathon.MathMarathonConfig;
import com.renvatix.screens.games.GdxScreenRunner;
import com.renvatix.screens.games.events.training.TrainingGameResultViewEvent;
import com.renvatix.screens.games.math_marathon.actors.MMBlockActor;
import com.renvatix.screens.games.math_marathon.models.MathMarathonModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * Math Marathon as its backend drives it: MMGameScreen under the headless backend, answered
 * through the stage with the buttons and with swipes.
 */
@RunWith(RobolectricTestRunner.class)
public class MMGameScreenTest {

    /**
     * A list that is safe to read while another thread adds to it.
     */
    private final List<TrainingGameResultViewEvent> results = new CopyOnWriteArrayList<>();
    private GdxScreenRunner runner;
    private MMGameScreen screen;

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        // runner stays null when start failed, so it is checked before stopping.
        if (runner != null) {
            runner.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TrainingGameResultViewEvent event) {
        results.add(event);
    }

    @Test
    public void answersBuildTheTowerUntilTheFlagEndsTheLevel() throws Exception {
        start(GameData.getInstance().getGameConfig(GameId.MATH_MARATHON));
        MathMarathonModel model = screen.getGameModel();
        int great = model.currentLevel().getGreat();

        // The tower starts at one block: 1 + 1 = 2, then 3, and a wrong answer removes
        // blocksDestroyed from 3.
        answer(true, false);
        assertEquals(2, towerSize());
        answer(true, true);
        assertEquals(3, towerSize());
        answer(false, false);
        assertEquals(3 - model.currentLevel().getBlocksDestroyed(), towerSize());
        assertEquals(2, model.correctResults());
        // With great 10, loop i runs from 3 to 8 and gives six right answers. That makes 2 + 6 + 1
        // final = 9 right out of 10 answers, which is the great − 1 correct answers asserted
        // below.
        for (int i = 3; i < great - 1; i++) {
            answer(true, i % 2 == 0);
        }
        // tap, not answer, because no next question follows the level's last answer.
        tap(true, false);

        runner.waitFor("the result", 10, () -> !results.isEmpty());
        assertTrue(results.get(0).isGameWon());
        assertEquals(great - 1, results.get(0).getGameResultsProxy().getCorrect());
        assertTrue(runner.call(() -> flagShown()));
        // After 1.5 s there is still one event, so the end of the level is not reported twice.
        Thread.sleep(1500);
        assertEquals(1, results.size());
    }

    @Test
    public void wrongAnswersKnockOffMoreBlocksThanStandAndEndTheLevelUnderWater() throws Exception {
        // blocksDestroyed 2 is more than one right answer added, and the test expects one child to
        // remain in the tower group.
        start(level("ok:2,great:3,blocksDestroyed:2"));
        answer(true, false);
        answer(false, false);
        assertEquals(1, towerSize());
        // The third answer is wrong, leaving 1 right of 3, below ok 2.
        tap(false, false);

        runner.waitFor("the result", 10, () -> !results.isEmpty());
        assertFalse(results.get(0).isGameWon());
        assertFalse(runner.call(() -> flagShown()));
        Thread.sleep(1500);
        assertEquals(1, results.size());
    }

    @Test
    public void waterReachingTheTowerTopEndsTheLevel() throws Exception {
        // With waterSpeed 20 the level is expected to end after a single answer, far short of
        // great 10, with a lost result.
        start(level("ok:2,great:10,blocksDestroyed:1,waterSpeed:20"));
        tap(true, false);

        runner.waitFor("the result", 10, () -> !results.isEmpty());
        assertFalse(results.get(0).isGameWon());
        assertEquals(1, results.get(0).getGameResultsProxy().getAll());
        // After that end, the model has started game over and the buttons no longer take touches.
        assertTrue(runner.call(() -> screen.getGameModel().isGameOverStarted()
                && screen.buttons.getTouchable() == Touchable.disabled));
    }

    private void start(BaseGameConfig config) {
        MathMarathonModel model = new MathMarathonModel();
        model.config(config, false, 0);
        screen = new MMGameScreen();
        screen.init(model, null);
        runner = GdxScreenRunner.start(screen);
    }

    /**
     * Wraps the given fields into a one-level config with points 100, addition only and maxNumber
     * 9.
     */
    private static MathMarathonConfig level(String fields) {
        return new Json().fromJson(MathMarathonConfig.class,
                "{levels:[{points:100,operations:[ADDITION],maxNumber:9," + fields + "}]}");
    }

    /**
     * Answers the next question, rightly or wrongly, and waits for the question after it.
     */
    private void answer(boolean rightly, boolean swipe) throws Exception {
        int answers = tap(rightly, swipe);
        // The next question counts as ready once a question is shown, the result count has moved
        // past this answer and the buttons take touches again. At that point they must also be
        // fully opaque.
        runner.waitFor("the next question", 10, () -> screen.currentQuestion != null
                && screen.getGameModel().allResults() == answers
                && screen.buttons.getTouchable() == Touchable.enabled);
        assertEquals(1f, runner.call(() -> screen.buttons.getColor().a), 0f);
    }

    private int tap(final boolean rightly, final boolean swipe) throws Exception {
        runner.waitFor("a question", 10, () -> screen.currentQuestion != null
                && screen.buttons.getTouchable() == Touchable.enabled);
        return runner.call(() -> {
            // To answer rightly, say true on a correct question and false on a wrong one;
            // answering wrongly inverts this. Button child 1 says true and child 0 says false.
            boolean sayTrue = screen.currentQuestion.getActorModel().isCorrect() == rightly;
            Stage stage = screen.buttons.getStage();
            Actor target = swipe ? screen.currentQuestion : screen.buttons.getChildren().get(sayTrue ? 1 : 0);
            Vector2 point = stage.stageToScreenCoordinates(target.localToStageCoordinates(
                    new Vector2(target.getWidth() / 2, target.getHeight() / 2)));
            int x = (int) point.x;
            int y = (int) point.y;
            stage.touchDown(x, y, 0, 0);
            if (swipe) {
                // Swipes right for true and left for false, in two drags of getDragDiff each, so
                // the release lands twice that distance from the start.
                int step = (sayTrue ? 1 : -1) * screen.getGameModel().getDragDiff();
                stage.touchDragged(x + step, y, 0);
                stage.touchDragged(x + 2 * step, y, 0);
                x += 2 * step;
            }
            stage.touchUp(x, y, 0, 0);
            // Right after the release the buttons must be partly faded; answer then waits for them
            // to become opaque again.
            assertTrue(screen.buttons.getColor().a < 1f);
            return screen.getGameModel().allResults();
        });
    }

    private int towerSize() throws Exception {
        return runner.call(() -> screen.towerGroup.getChildren().size);
    }

    private boolean flagShown() {
        // Any Image among the stage's root actors counts as the shown flag.
        for (Actor actor : screen.buttons.getStage().getActors()) {
            if (actor instanceof Image) {
                return true;
            }
        }
        return false;
    }
}
