package com.renvatix.communication_v2.models.duel;

public class ScoreJson
{
    public static ScoreJson fromScore(int score)
    {
        ScoreJson scoreJson = new ScoreJson();

        return scoreJson;
    }

    public int toScore()
    {
        int score = 0;

        return score;
    }
}
