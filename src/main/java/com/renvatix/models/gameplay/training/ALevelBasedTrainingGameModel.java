/*
 * Training model that plays items one after another until the results history reaches the level's
 * great count, then ends the level. startLevel adds a StartLevelEvent after the base reset. The
 * score is spread evenly over the great count and capped at the level's points.
 */
package com.renvatix.models.gameplay.training;

import com.renvatix.models.game_configs.base.training.BaseTrainingGameLevel;
import com.renvatix.screens.games.events.NextTrialEvent;
import com.renvatix.screens.games.events.StartLevelEvent;

import de.greenrobot.event.EventBus;

public abstract class ALevelBasedTrainingGameModel<L extends BaseTrainingGameLevel> extends ATrainingGameModel<L> {

    @Override
    public void startLevel() {
        super.startLevel();
        EventBus.getDefault().post(new StartLevelEvent());
    }

    /**
     * Go to the next item of the game, or end the game once the level's great answers, right or
     * wrong, are given.
     */
    public void proceed() {
        // The two conditions are exact opposites, so each call either moves on or ends the game.
        if (continueGameCondition()) {
            next();
        } else if (stopGameCondition()) {
            endGame();
        }
    }

    @Override
    public void endGame() {
        endLevel();
    }

    public boolean continueGameCondition() {
        return gameResultsProxy.historySize() < currentLevel().getGreat();
    }

    public boolean stopGameCondition() {
        return gameResultsProxy.historySize() >= currentLevel().getGreat();
    }

    protected void next() {
        EventBus.getDefault().post(new NextTrialEvent());
    }

    @Override
    public int score() {
        int scorePerQuestion = currentLevel().getPoints() / currentLevel().getGreat();

        int score = gameResultsProxy.getCorrect() * scorePerQuestion;

        return Math.min(score, currentLevel().getPoints());
    }

    public void pause() {
    }

    public void resume() {
    }
}
