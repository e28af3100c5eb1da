/*
 * Base model for duel games, which score timed rounds while moving through the difficulty steps of
 * a duel config. config must run before startLevel, which builds a fresh results proxy and posts
 * progress, start and difficulty events on the event bus. Each startRound stamps a round start
 * time, and addPoints reads it to work out a time bonus and the next difficulty step. Subclasses
 * choose what onFail does and which finish type the proxy gets. endLevel posts either a tutorial
 * end or a result view event, and it reports the final score to the tracker.
 */
package com.renvatix.models.gameplay.duel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvatix.models.enums.GameId;
import com.renvatix.models.enums.LevelResultType;
import com.renvatix.models.game_configs.base.BaseGameConfig;
import com.renvatix.models.game_configs.base.duel.BaseDuelGameConfig;
import com.renvatix.models.game_configs.base.duel.BaseDuelGameLevel;
import com.renvatix.models.gameplay.AGameModel;
import com.renvatix.models.result.DuelGameResultsProxy;
import com.renvatix.screens.games.GameEventTracker;
import com.renvatix.screens.games.GameFlowController;
import com.renvatix.screens.games.events.LifeProgressUpdateEvent;
import com.renvatix.screens.games.events.StartLevelEvent;
import com.renvatix.screens.games.events.TutorialEndEvent;
import com.renvatix.screens.games.events.duel.DifficultyChangedEvent;
import com.renvatix.screens.games.events.duel.DuelGameResultViewEvent;
import com.renvatix.screens.games.events.duel.DuelScoreUIEvent;
import com.renvatix.screens.games.events.duel.DuelUpdateInterfaceProgressEvent;
import com.renvatix.tracking.amplitude.AmplitudeTracker;

import de.greenrobot.event.EventBus;

public abstract class ADuelGameModel<L extends BaseDuelGameLevel> extends AGameModel<L> {

    /**
     * Its lower-cased form is sent with every tracker call.
     */
    private final GameId gameId;
    protected BaseDuelGameConfig<L> gameConfig;
    /**
     * Starts at the value chosen in config and changes after each addPoints. It is then capped at
     * the last entry's step, but it has no lower bound.
     */
    protected int currentDifficultyStep;
    /**
     * Set by startRound and restartRound, and addPoints measures elapsed time from it.
     */
    protected long roundStartTime;
    /**
     * Transient fields are skipped when the model is serialized. The calculator, the tracker and
     * the bus are rebuilt lazily by their getters when null.
     */
    protected transient DuelGameModelCalculator calculator = new DuelGameModelCalculator();
    /**
     * Created anew by each startLevel. Score, history and progress events read it, so they need
     * startLevel to have run first.
     */
    protected DuelGameResultsProxy gameResultsProxy;
    private transient GameEventTracker eventTracker;
    private transient EventBus eventBus;

    /**
     * Lets a caller inject the tracker and bus. The public constructor passes the shared defaults.
     */
    ADuelGameModel(GameId gameId, GameEventTracker eventTracker, EventBus eventBus) {
        this.gameId = gameId;
        this.eventTracker = eventTracker;
        this.eventBus = eventBus;
    }

    public ADuelGameModel(GameId gameId) {
        this(gameId, new GameEventTracker(AmplitudeTracker.getInstance()), EventBus.getDefault());
    }

    /**
     * Throws for any config that is not a duel config. A tutorial always starts at step 1;
     * otherwise the game starts at configEntryPoint, so config(c, false, 4) starts at step 4.
     */
    public void config(BaseGameConfig<L> gameConfig, boolean tutorielMode, int configEntryPoint) {
        if (!(gameConfig instanceof BaseDuelGameConfig)) {
            throw new IllegalArgumentException("Expecting BaseTrainingGameConfig instead of " + gameConfig.getClass().getName());
        }

        this.gameConfig = (BaseDuelGameConfig<L>) gameConfig;

        this.currentDifficultyStep = tutorielMode ? 1 : configEntryPoint;
        isTutorial = tutorielMode;
    }

    @Override
    public void startLevel() {
        levelStartTime = getCurrentTime();

        gameResultsProxy = new DuelGameResultsProxy(getFinishType());

        notifyProgressUpdate();
        getEventBus().post(new StartLevelEvent());

        sendDifficultyEvent(currentDifficultyStep);

        getEventTracker().duelGameStarted(gameId.toLowerCaseString(), currentDifficultyStep, gameConfig.getConfigId());
    }

    public void startRound() {
        setRoundStartTime(getCurrentTime());
    }

    /**
     * Resets the round timer and posts StartLevelEvent again. It keeps the results proxy, so
     * points already won stay.
     */
    public void restartRound() {


        setRoundStartTime(getCurrentTime());
        getEventBus().post(new StartLevelEvent());
    }

    /**
     * Base score and bonus come from the entry of the step just played, because increaseDifficulty
     * runs afterwards. The bonus ratio is applied as a percentage of the entry's time bonus: a
     * time bonus of 200 at ratio 50 gives 200 * 50 / 100 = 100. The bonus is 0 once elapsed time
     * passes the bonus duration, whatever the ratio is.
     */
    public final void addPoints() {
        int score = currentEntry().getBaseScore();

        long elapsedTime = getCurrentTime() - roundStartTime;

        long bonusTimeRatio = getCalculator().getBonusRatioByTime(elapsedTime, currentEntry().getBonusDurationInMs());

        int bonus = 0;
        if (elapsedTime <= currentEntry().getBonusDurationInMs()) {
            bonus = (int) (currentEntry().getTimeBonus() * bonusTimeRatio / 100);
        }

        updateScore(score, bonus);
        increaseDifficulty(bonusTimeRatio);

        // Runs after the step has moved, so the tracker logs the new step with the old round's
        // points.
        getEventTracker().duelGameRound(gameId.toLowerCaseString(), currentDifficultyStep, gameConfig.getConfigId(), score, bonus);
    }

    /**
     * Kept overridable so a subclass can supply its own clock.
     */
    protected long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public void storeDifficultyStep(int nextDifficultyStep) {
        currentDifficultyStep = nextDifficultyStep;
    }

    @Override
    public void notifyProgressUpdate() {

        getEventBus().post(new DuelUpdateInterfaceProgressEvent(gameResultsProxy));
    }

    @Override
    public int score() {
        return gameResultsProxy.getScore();
    }

    @Override
    public void endGame() {

        endLevel();
    }

    public abstract void onFail();

    @Override
    public void forceEnd(LevelResultType levelResultType) {

        switch (levelResultType) {
            case FAILED:
                updateScore(0, 0);
                break;
            case PASSED:
                updateScore(50, 0);
                break;
            case PERFECT:
                updateScore(100, 0);
                break;
            default:
                break;
        }

        endGame();
    }

    @Override
    public void endLevel() {
        GameFlowController.notifyLevelEnd();
        if (isTutorial) {
            getEventBus().post(new TutorialEndEvent());
        } else {
            getEventBus().post(new DuelGameResultViewEvent(gameResultsProxy, currentDifficultyStep));
        }

        getEventTracker().duelGameResult(gameId.toLowerCaseString(), currentDifficultyStep, gameConfig.getConfigId(), gameResultsProxy.getScore());
    }

    /**
     * Counts every score entry, including a forced one from forceEnd.
     */
    public final int correctResults() {
        return gameResultsProxy.getHistory().size();
    }

    public int getCurrentDifficultyStep() {
        return currentDifficultyStep;
    }

    @NonNull
    public L currentEntry() {
        L result = levelStepByDifficultyStep(currentDifficultyStep);
        if (result == null) {
            result = gameConfig.getFirstEntry();
        }
        return result;
    }

    protected void notifyLifeProgressUpdate(int lifeCount) {
        getEventBus().post(new LifeProgressUpdateEvent(lifeCount));
    }

    protected abstract DuelGameFinishType getFinishType();

    void setRoundStartTime(long roundStartTime) {
        this.roundStartTime = roundStartTime;
    }

    private DuelGameModelCalculator getCalculator() {
        if (calculator == null) {
            calculator = new DuelGameModelCalculator();
        }

        return calculator;
    }

    private GameEventTracker getEventTracker() {
        if (eventTracker == null) {
            eventTracker = new GameEventTracker(AmplitudeTracker.getInstance());
        }

        return eventTracker;
    }

    private EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }

        return eventBus;
    }

    /**
     * A tutorial keeps the same step. The difficulty event is posted before the step is stored.
     * Example: at step 5 with a strong ascend of 2 and a last entry at step 6, the next step is 7,
     * which is capped to 6.
     */
    private void increaseDifficulty(long bonusTimeRatio) {
        L currentEntry = currentEntry();

        int nextDifficultyStep;
        if (isTutorial) {
            nextDifficultyStep = currentDifficultyStep;
        } else {
            nextDifficultyStep = getDifficultyStepFromBonusRatio(bonusTimeRatio, currentEntry, currentDifficultyStep);
        }

        nextDifficultyStep = Math.min(nextDifficultyStep, gameConfig.getLastEntry().getDifficultyStep());

        sendDifficultyEvent(nextDifficultyStep);

        storeDifficultyStep(nextDifficultyStep);
    }

    /**
     * A ratio of 0 uses the weak ascend. A ratio at or above the entry's strong ratio uses the
     * strong ascend, and anything in between uses the medium one. With a strong ratio of 80, a
     * ratio of 90 is strong and 40 is medium. The last parameter receives the current step.
     */
    private int getDifficultyStepFromBonusRatio(long bonusTimeRatio, L currentEntry, int nextDifficultyStep) {
        if (bonusTimeRatio == 0) {
            nextDifficultyStep += currentEntry.getWeakAscend();
        } else if (bonusTimeRatio >= currentEntry.getStrongRatio()) {
            nextDifficultyStep += currentEntry.getStrongAscend();
        } else {
            nextDifficultyStep += currentEntry.getMediumAscend();
        }
        return nextDifficultyStep;
    }

    private void sendDifficultyEvent(int difficultyStep) {
        getEventBus().post(new DifficultyChangedEvent(difficultyStep));
    }

    @Nullable
    private L levelStepByDifficultyStep(int difficultyStep) {
        return gameConfig.getEntryByDifficultyStep(difficultyStep);
    }

    /**
     * A tutorial still records the score but posts no score or progress events.
     */
    private void updateScore(int score, int bonus) {
        gameResultsProxy.add(new DuelGameResultsProxy.Score(score, bonus));

        if (!isTutorial) {
            notifyScoreUpdate(score, bonus);
            notifyProgressUpdate();
        }
    }

    private void notifyScoreUpdate(int score, int bonus) {
        // The UI gets the combined value, so a score of 10 with a bonus of 5 shows 15.
        getEventBus().post(new DuelScoreUIEvent(score + bonus));
    }
}
