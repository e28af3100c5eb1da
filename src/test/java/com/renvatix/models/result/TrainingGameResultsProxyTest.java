/*
 * Checks TrainingGameResultsProxy as an answer log. Each add appends to the history and to the
 * correct, wrong and total counts, lastAddWasASuccess follows the latest add, and dispose empties
 * everything so counting starts again from zero.
 */
package com.renvatix.models.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class TrainingGameResultsProxyTest {

    private final TrainingGameResultsProxy proxy = new TrainingGameResultsProxy();

    @Test
    public void countsEachAnswerAndIsEmptyAgainAfterDispose() {
        proxy.add(true);
        proxy.add(false);
        proxy.add(true);
        assertEquals(Arrays.asList(true, false, true), proxy.history());
        assertEquals(2, proxy.getCorrect());
        assertEquals(1, proxy.getWrong());
        assertEquals(3, proxy.getAll());
        assertTrue(proxy.lastAddWasASuccess());
        proxy.add(false);
        assertFalse(proxy.lastAddWasASuccess());

        proxy.dispose();
        assertEquals(0, proxy.historySize());
        assertEquals(0, proxy.getAll());
        assertFalse(proxy.lastAddWasASuccess());
        proxy.add(true);
        assertEquals(1, proxy.getCorrect());
    }

    @Test
    public void aDecrementingAnswerTakesBackAnEarnedPointWhenThereIsOne() {
        // With no correct answer yet, a decrementing wrong answer leaves correct at 0. After one
        // correct answer, the next decrementing answer takes it back to 0, and both decrementing
        // answers still count as wrong and stay in the history.
        proxy.add(false, true);
        assertEquals(0, proxy.getCorrect());
        proxy.add(true);
        proxy.add(false, true);
        assertEquals(0, proxy.getCorrect());
        assertEquals(2, proxy.getWrong());
        assertEquals(3, proxy.historySize());
    }
}
