/*
 * Runs one training level of the game named in its intent model and records the outcome. onCreate
 * builds the game model and the libGDX screen, or restores them from saved state, and registers
 * for EventBus events. onCreateView puts the screen in a child GameFragment, or shows the result
 * card if a result was already reached. A result event stores the session, may advance the game's
 * level, removes the game and shows the card. A tutorial end rebuilds the game as the real level.
 */
package com.renvatix.screens.games.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.renvatix.R;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game.GameSetup;
import com.renvatix.models.game.GameStats;
import com.renvatix.models.game_configs.base.training.BaseTrainingGameConfig;
import com.renvatix.models.game_intent.BaseGameIntentModel;
import com.renvatix.models.gameplay.AGameModel;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.Game;
import com.renvatix.persistence_gen.GameSession;
import com.renvatix.screens.games.GameFlowController;
import com.renvatix.screens.games.base_libgdx.ALibGDXGameView;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.events.TutorialEndEvent;
import com.renvatix.screens.games.events.training.TrainingGameResultViewEvent;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import de.greenrobot.event.EventBus;

/**
 * Plays a training game: the game's screen runs in a libGDX fragment in gameContainer. When the
 * level ends, the game makes way for the result card, and the finished session and, after a win,
 * the game's next level are stored. When a tutorial ends, the tutorial is marked passed and the
 * level itself starts.
 */
public class BaseGameModeFragment<T extends BaseGameIntentModel> extends Fragment implements AndroidFragmentApplication.Callbacks {

    /**
     * Bundle keys: the intent model lives in the fragment's arguments, and the rest lives in saved
     * instance state.
     */
    private static final String ARG_GAME_INTENT_MODEL = "gameIntentModel";
    private static final String STATE_TUTORIAL = "tutorial";
    private static final String STATE_GAME_MODEL = "gameModel";
    private static final String STATE_GAME = "gameState";
    private static final String STATE_GAME_RESULT = "gameResult";
    /**
     * Mode name written into every session this fragment makes.
     */
    private static final String MODE_TRAINING = "TRAINING";

    @Bind(R.id.levelResultDialog)
    View levelResultCard;
    @Bind(R.id.levelResultTitle)
    TextView levelResultTitle;
    @Bind(R.id.levelResultScore)
    TextView levelResultScore;

    protected T baseGameIntentModel;
    /**
     * Set once the result card is shown; nothing here clears it again.
     */
    protected boolean isLevelResultCardShown;
    protected GameSession gameSession;
    protected AGameModel gameModel;
    private ALibGDXGameView gameView;
    /**
     * Starts from the intent model but becomes false once a tutorial ends, which is why it is
     * saved with the state.
     */
    private boolean tutorial;
    /**
     * Non-null once the level has ended; from then on no game is built and the card is shown
     * instead.
     */
    @Nullable
    private TrainingGameResultViewEvent gameResultViewEvent;

    /**
     * The model travels in the arguments, so it survives re-creation of the fragment.
     */
    public static BaseGameModeFragment<BaseGameIntentModel> newInstance(BaseGameIntentModel model) {
        BaseGameModeFragment<BaseGameIntentModel> fragment = new BaseGameModeFragment<>();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_GAME_INTENT_MODEL, model);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked: the arguments hold whatever model newInstance was given, typed here as T.
        baseGameIntentModel = (T) getArguments().getSerializable(ARG_GAME_INTENT_MODEL);
        // The intent decides tutorial mode on first creation. Saved state then overrides it,
        // because a tutorial that ended earlier has already set it to false.
        tutorial = baseGameIntentModel.isTutorial();
        if (savedInstanceState != null) {
            tutorial = savedInstanceState.getBoolean(STATE_TUTORIAL);
            // A saved result means the level had ended, so no game is rebuilt and gameView stays
            // null.
            gameResultViewEvent = (TrainingGameResultViewEvent) savedInstanceState.getSerializable(STATE_GAME_RESULT);
        }
        if (gameResultViewEvent == null) {
            initializeGameMode(savedInstanceState);
        }
        // Registered until onDestroy. EventBus delivers the onEventMainThread methods on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Makes the game's model and screen: from the saved state, or for the intent's level.
     */
    @SuppressWarnings("unchecked")
    protected void initializeGameMode(@Nullable Bundle savedInstanceState) {
        // GameSetup picks the model class and the screen class for this game.
        GameSetup gameSetup = GameSetup.getFor(baseGameIntentModel.getGameId());
        ArrayList<BaseGroupModel> gameState = null;
        // The saved model already carries its config and progress, so config is not called again.
        // gameState holds the actors' models for the screen to rebuild from.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_GAME_MODEL)) {
            gameModel = (AGameModel) savedInstanceState.getSerializable(STATE_GAME_MODEL);
            gameState = (ArrayList<BaseGroupModel>) savedInstanceState.getSerializable(STATE_GAME);
        } else {
            // A fresh model gets the game's stored config, the tutorial flag and the intent's
            // level.
            gameModel = create(gameSetup.getModelClass());
            gameModel.config(GameData.getInstance().getGameConfig(baseGameIntentModel.getGameId()), tutorial, baseGameIntentModel.getLevel());
        }
        // The screen class depends on the tutorial flag, so a tutorial and its level can use
        // different screens.
        gameView = create(gameSetup.getScreenClass(tutorial));
        gameView.init(gameModel, gameState);
        // Clears an ended flag left from an earlier level, so onSaveInstanceState keeps this
        // level's state.
        GameFlowController.notifyLevelStart();
        // Every build starts a new session, so a level that follows a tutorial gets its own
        // session.
        createGameSession();
    }

    protected void createGameSession() {
        // Stamped with the current time and the training mode; saveGameResult fills in the rest
        // when the level ends.
        gameSession = new GameSession(null, baseGameIntentModel.getGameId().name(), baseGameIntentModel.getLevel(),
                MODE_TRAINING, System.currentTimeMillis(), 0, null, 0, 0, 0, false, null, 0);
    }

    protected int getLayoutId() {
        return R.layout.fragment_game_mode;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding needs this inflated view, so it comes before the card or the game is shown.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // There are three cases. With a result reached, the card is shown. On first creation, the
        // game is added. When re-created without a result, the child fragment manager restores
        // GameFragment by itself, and adding it again would duplicate it.
        if (gameResultViewEvent != null) {
            showLevelResult(savedInstanceState);
        } else if (savedInstanceState == null) {
            showGame();
        }
        return view;
    }

    private void showGame() {
        // replace rather than add, so a second call after a tutorial swaps out the old
        // GameFragment.
        getChildFragmentManager().beginTransaction().replace(R.id.gameContainer, new GameFragment()).commit();
    }

    public void onEventMainThread(@NonNull TrainingGameResultViewEvent event) {
        gameResultViewEvent = event;
        // Stored before any view work, so the session and level survive even if the fragment goes
        // away next.
        saveGameResult(event);
        // The game is gone before the card appears.
        getChildFragmentManager().beginTransaction()
                .remove(getChildFragmentManager().findFragmentById(R.id.gameContainer)).commit();
        // Runs the removal now, so the game screen is gone before the card appears.
        getChildFragmentManager().executePendingTransactions();
        showLevelResult(null);
    }

    public void onEventMainThread(@NonNull TutorialEndEvent event) {
        GameData gameData = GameData.getInstance();
        Game game = gameData.getGameFor(baseGameIntentModel.getGameId());
        // Stored at once, so the tutorial is not offered again for this game.
        game.setTutorialPassed(true);
        gameData.updateGame(game);
        // Cleared before the rebuild, because initializeGameMode reads tutorial for both the
        // config and the screen class.
        tutorial = false;
        initializeGameMode(null);
        showGame();
    }

    private void saveGameResult(TrainingGameResultViewEvent event) {
        GameData gameData = GameData.getInstance();
        Game game = gameData.getGameFor(baseGameIntentModel.getGameId());
        // The level is taken from the event, so the session records the level the game reports.
        gameSession.setLevel(event.getLevelNumber());
        gameSession.setCompletedAt(System.currentTimeMillis());
        gameSession.setStatus(GameStats.STATUS_FINISHED);
        gameSession.setConfigVersion(game.getVersion());
        gameSession.setRoundsPassed(event.getGameResultsProxy().getCorrect());
        gameSession.setRoundsNotPassed(event.getGameResultsProxy().getWrong());
        gameSession.setUserId(game.getUserId());
        DbHelper.getInstance().getDaoSession().getGameSessionDao().insert(gameSession);
        if (event.isGameWon()) {
            BaseTrainingGameConfig<?> config = (BaseTrainingGameConfig<?>) gameData.getGameConfig(baseGameIntentModel.getGameId());
            // Moves to the next level but never past the last one. Example: with 5 levels, winning
            // level 2 sets level 3, while winning level 4 keeps level 4, since min(5, 4) is 4.
            game.setCurrentGameLevel(Math.min(event.getLevelNumber() + 1, config.getLevels().length - 1));
            gameData.updateGame(game);
        }
    }

    protected void showLevelResult(@Nullable Bundle savedInstanceState) {
        TrainingGameResultViewEvent event = gameResultViewEvent;
        int correct = event.getGameResultsProxy().getCorrect();
        // A lost game shows failed. A won game shows perfect when correct reaches getGreat(), and
        // passed otherwise. Example: with great 10, a win with 10 correct is perfect and a win
        // with 7 is passed.
        levelResultTitle.setText(!event.isGameWon() ? R.string.game_result_failed
                : correct >= event.getGreat() ? R.string.game_result_perfect : R.string.game_result_passed);
        // The score line is formatted from the number correct, the ok threshold and the great
        // threshold.
        levelResultScore.setText(getString(R.string.game_result_correct, correct, event.getOk(), event.getGreat()));
        levelResultCard.setVisibility(View.VISIBLE);
        isLevelResultCardShown = true;
    }

    @OnClick(R.id.levelResultContinue)
    void onClickContinue() {
        getActivity().finish();
    }

    /**
     * libGDX calls this when the game asks to quit; the activity closes, as it does with the
     * continue button.
     */
    @Override
    public void exit() {
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_TUTORIAL, tutorial);
        outState.putSerializable(STATE_GAME_RESULT, gameResultViewEvent);
        // A game is kept only once its screen exists and while its level runs.
        if (gameResultViewEvent == null && gameView.getAssets() != null && !GameFlowController.isLevelEnded()) {
            outState.putSerializable(STATE_GAME_MODEL, gameModel);
            outState.putSerializable(STATE_GAME, gameView.saveGameState());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone while the fragment may live on, so the bound fields are cleared here.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs a no-argument constructor that this code can call. Any reflective failure, including
     * an exception the constructor throws, becomes an IllegalStateException naming the class.
     */
    private static <C> C create(Class<? extends C> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + type.getName(), e);
        }
    }

    /**
     * Runs the parent's game screen in libGDX's Android backend.
     */
    public static class GameFragment extends AndroidFragmentApplication {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Must be hosted in a BaseGameModeFragment. It uses the parent's gameView, which the
            // parent's onCreate has already made, including when both fragments are re-created.
            return initializeForView(((BaseGameModeFragment<?>) getParentFragment()).gameView);
        }
    }
}
