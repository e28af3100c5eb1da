package com.renvatix.launcher;

import android.os.Bundle;

import com.renvatix.screens.BaseActivity;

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
        // DESTINATION: DuelMainActivity
        finish();
    }

    @Override
    public void startGame() {
        finish();
    }

    @Override
    public void startIntroActivity() {
        finish();
    }

    @Override
    public void startDuelActivity() {
        finish();
    }

    @Override
    public void startPracticeActivity() {
        finish();
    }
}
