/*
 * Builds a LauncherPresenterImpl, binds itself as its view and asks it to launch from the start
 * intent; the presenter answers by calling one start method. Each start method opens its screen
 * and finishes this activity, so the launcher leaves the back stack. Intro, practice and plain
 * game all open GameId.NUMBER_CRUNCHER, differing only in the tutorial flag.
 */
package com.renvatix.launcher;

import android.os.Bundle;

import com.renvatix.duel.DuelMainActivity;
import com.renvatix.duel.flow.GameIntentModelBuilder;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameData;
import com.renvatix.screens.BaseActivity;
import com.renvatix.screens.duel.DuelDashboardActivity;
import com.renvatix.screens.games.GameActivity;

/**
 * The app's start (MAIN/LAUNCHER). The presenter picks the first screen, which opens in place of
 * this one.
 */
public class LauncherActivity extends BaseActivity implements LauncherView {
    private LauncherPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LauncherPresenterImpl();
        // bind comes before launch so that the presenter's callbacks reach this view.
        presenter.bind(this);
        presenter.launch(getIntent());
    }

    @Override
    protected void onDestroy() {
        // The presenter is not used again, so its progress fetch may be cut here; the auth
        // refresh and what follows it go on.
        presenter.unbind();
        super.onDestroy();
    }

    @Override
    public void startDebugActivity() {
        DuelMainActivity.showActivity(this);
        finish();
    }

    @Override
    public void startGame() {
        openFirstGame(false);
    }

    @Override
    public void startIntroActivity() {
        // The intro is the first game's tutorial.
        openFirstGame(true);
    }

    @Override
    public void startDuelActivity() {
        DuelDashboardActivity.showActivity(this);
        finish();
    }

    @Override
    public void startPracticeActivity() {
        openFirstGame(false);
    }

    private void openFirstGame(boolean tutorial) {
        // The model is built here, reading the player's current level of the game at launch.
        GameActivity.startWith(this,
                new GameIntentModelBuilder(GameData.getInstance(), GameId.NUMBER_CRUNCHER, tutorial).create());
        finish();
    }
}
