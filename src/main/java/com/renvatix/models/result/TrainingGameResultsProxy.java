/*
 * Accumulates answers as they arrive. The counters and the history stay in step, except when an
 * answer takes back an earlier point.
 */
package com.renvatix.models.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answers of one training level: one history entry per answer, with counts of correct and
 * wrong ones.
 */
public class TrainingGameResultsProxy implements Serializable {

    private final ArrayList<Boolean> history = new ArrayList<>();
    private int correct;
    private int wrong;
    private boolean lastAddWasASuccess;

    /**
     * isCorrect is unboxed after it is appended, so a null answer enters the history and then
     * throws NullPointerException, leaving both counts unchanged.
     */
    public void add(Boolean isCorrect) {
        history.add(isCorrect);
        if (isCorrect) {
            correct++;
        } else {
            wrong++;
        }
        lastAddWasASuccess = isCorrect;
    }

    /**
     * With decrementExistingPoint set, the answer also takes back one correct answer already
     * earned, if there is one.
     */
    public void add(Boolean isCorrect, Boolean decrementExistingPoint) {
        // With 3 correct and 1 wrong, add(false, true) makes 2 correct and 2 wrong, so getAll
        // stays 4 while the history grows to 5. With 0 correct, nothing is taken back.
        add(isCorrect);
        if (decrementExistingPoint && correct > 0) {
            correct--;
        }
    }

    public List<Boolean> history() {
        return history;
    }

    public int historySize() {
        return history.size();
    }

    public int getCorrect() {
        return correct;
    }

    public int getWrong() {
        return wrong;
    }

    /**
     * Falls below historySize once an answer has taken back a point.
     */
    public int getAll() {
        return correct + wrong;
    }

    public boolean lastAddWasASuccess() {
        return lastAddWasASuccess;
    }

    /**
     * Empties the results; the proxy stays in use.
     */
    public void dispose() {
        history.clear();
        correct = 0;
        wrong = 0;
        lastAddWasASuccess = false;
    }
}
