/*
 * Builds random arithmetic equations whose result lies between 1 and maxNumber, together with the
 * text shown on the brick. equationForType chooses the builder by operation type and uses
 * multiplication for any type it does not list.
 */
package com.renvatix.screens.games.number_cruncher.models;

import com.badlogic.gdx.math.MathUtils;
import com.renvatix.screens.games.math_marathon.models.MMOperationType;

public class NCEquation {
    private int value;
    private String label;

    public NCEquation(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public static NCEquation equationForType(MMOperationType type, int maxNumber) {
        NCEquation eq;
        switch (type) {
            case ADDITION:
                eq = equationForAddition(maxNumber);
                break;
            case DIVISION:
                eq = equationForDivision(maxNumber);
                break;
            case SUBTRACTION:
                eq = equationForSubtraction(maxNumber);
                break;
            default:
                eq = equationForMultiplication(maxNumber);
                break;
        }
        return eq;
    }

    private static NCEquation equationForAddition(int maxNumber) {
        int value = MathUtils.random(1, maxNumber);
        // num1 is at most value, so num2 is never negative.
        int num1 = MathUtils.random(1, value);
        int num2 = value - num1;
        return  new NCEquation(value, String.format("%d + %d", num1, num2));
    }

    private static NCEquation equationForSubtraction(int maxNumber) {
        int value = MathUtils.random(1, maxNumber);
        // num1 is at least value, so num2 is never negative, and num1 never exceeds maxNumber.
        int num1 = MathUtils.random(value, maxNumber);
        int num2 = num1 - value;
        return  new NCEquation(value, String.format("%d - %d", num1, num2));
    }

    private static NCEquation equationForMultiplication(int maxNumber) {
        int value = MathUtils.random(1, maxNumber);
        int num1 = MathUtils.random(1, maxNumber);
        // Always stops, because 1 divides every value: for value 12 and a first pick of 5, it
        // keeps drawing from 1..12 until, say, 4 gives 4 x 3.
        while (value % num1 != 0) {
            num1 = MathUtils.random(1, value);
        }
        int num2 = value / num1;
        return  new NCEquation(value, String.format("%d x %d", num1, num2));
    }

    private static NCEquation equationForDivision(int maxNumber) {
        int value = MathUtils.random(1, maxNumber);
        // The quotient is always exact; value 3 with denominator 4 gives 12 / 4, and the numerator
        // can reach maxNumber squared.
        int denominator = MathUtils.random(2, maxNumber);
        int numerator = value * denominator;
        return  new NCEquation(value, String.format("%d / %d", numerator, denominator));
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }


}
