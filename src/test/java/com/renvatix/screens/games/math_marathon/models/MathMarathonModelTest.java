/*
 * Drives MathMarathonModel with one inline level: ok 2, great 3, points 90, maxNumber 12 and all
 * four operations. Before each test, listen registers for result events, configures that level and
 * starts it, so every test begins on a fresh level. One test parses generated questions and
 * recomputes them against their correctness flag. The others check when the level stops and what
 * it reports, and that result events appear only once endGame is called.
 */
package com.renvatix.screens.games.math_marathon.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.renvatix.models.enums.LevelResultType;
import com.renvatix.models.game_configs.math_marathon.MathMarathonConfig;
import com.renvatix.screens.games.events.training.TrainingGameResultViewEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MathMarathonModelTest {

    /**
     * Matches "a op b = c" with non-negative integers only, so a negative shown result fails the
     * match.
     */
    private static final Pattern EXPRESSION = Pattern.compile("(\\d+) ([-+x/]) (\\d+) = (\\d+)");

    private final List<TrainingGameResultViewEvent> results = new ArrayList<>();
    private final MathMarathonModel model = new MathMarathonModel();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
        // libGDX Json accepts unquoted names and enum constants, as in this one-line config.
        model.config(new Json().fromJson(MathMarathonConfig.class, "{levels:[{ok:2,great:3,points:90,maxNumber:12,"
                + "operations:[ADDITION,SUBTRACTION,MULTIPLICATION,DIVISION]}]}"), false, 0);
        model.startLevel();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TrainingGameResultViewEvent event) {
        results.add(event);
    }

    @Test
    public void questionsAreTrueExactlyWhenTheyAreFlaggedCorrect() {
        Set<String> seen = new HashSet<>();
        // 2000 draws so that every pairing of operation and flag shows up: 4 operations × true or
        // false gives the 8 entries expected in seen.
        for (int i = 0; i < 2000; i++) {
            MMExpression question = model.generateQuestion();
            Matcher m = EXPRESSION.matcher(question.getText());
            assertTrue(question.getText(), m.matches());
            int a = Integer.parseInt(m.group(1));
            int b = Integer.parseInt(m.group(3));
            int value;
            switch (m.group(2)) {
                case "+": value = a + b; break;
                case "-": value = a - b; break;
                case "x": value = a * b; break;
                // Division questions must divide exactly, so integer division loses nothing.
                default: value = a / b; assertEquals(question.getText(), 0, a % b);
            }
            // Results are never negative. With maxNumber 12 the first operand may reach 12 × 12 =
            // 144 and the second at most 12.
            assertTrue(question.getText(), value >= 0 && a <= 12 * 12 && b <= 12);
            // The flag is true exactly when the shown result equals the recomputed value.
            assertEquals(question.getText(), question.isCorrect(), value == Integer.parseInt(m.group(4)));
            seen.add(m.group(2) + question.isCorrect());
        }
        assertEquals(8, seen.size());
    }

    @Test
    public void aPerfectLevelEndsOnceWhenTheScreenEndsIt() {
        // Three right answers reach great 3: the level stops and is already PERFECT, but no event
        // is posted until endGame.
        for (int i = 0; i < 3; i++) {
            model.addResult(true);
            model.proceed();
        }
        assertFalse(model.continueGameCondition());
        assertTrue(results.isEmpty());
        assertEquals(LevelResultType.PERFECT, model.getLevelResult());

        model.endGame();
        assertEquals(1, results.size());
        assertTrue(results.get(0).isGameWon());
        // The score equals the level's points, 90, for a perfect level.
        assertEquals(90, model.score());
    }

    @Test
    public void aLevelBelowOkFailsAndANewLevelStartsAfresh() {
        // One right answer in three is below ok 2, so the level is FAILED.
        model.setGameOverStarted(true);
        model.addResult(true);
        model.addResult(false);
        model.addResult(false);
        assertFalse(model.continueGameCondition());
        assertEquals(LevelResultType.FAILED, model.getLevelResult());
        model.endGame();
        assertFalse(results.get(0).isGameWon());

        // startLevel clears the game-over flag, and the new level can continue.
        model.startLevel();
        assertFalse(model.isGameOverStarted());
        assertTrue(model.continueGameCondition());
    }
}
