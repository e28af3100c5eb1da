/*
 * Pairs a static factory taking an int score with an int-returning toScore.
 */
package com.renvatix.communication_v2.models.duel;

public class ScoreJson
{
    public static ScoreJson fromScore(int score)
    {
        return new ScoreJson();
    }

    public int toScore()
    {
        return 0;
    }
}
