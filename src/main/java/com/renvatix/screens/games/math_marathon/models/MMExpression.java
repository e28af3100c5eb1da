/*
 * Pairs the text shown on a question block with whether it is true; both are fixed when it is
 * built.
 */
package com.renvatix.screens.games.math_marathon.models;

/**
 * An expression shown on a question block, such as "7 x 8 = 54", and whether it is true.
 */
public class MMExpression {
    private final String text;
    private final boolean correct;

    public MMExpression(String text, boolean correct) {
        this.text = text;
        this.correct = correct;
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }
}
