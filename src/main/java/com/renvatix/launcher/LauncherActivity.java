package com.renvatix.launcher;

import android.content.Intent;
import android.os.Bundle;

import com.renvatix.screens.BaseActivity;
import com.renvatix.screens.duel.DuelDashboardActivity;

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
        // Opened by name until DuelMainActivity joins the build.
        startActivity(new Intent().setClassName(this, "com.renvatix.duel.DuelMainActivity"));
        finish();
    }

    @Override
    public void startGame() {
        // Opens GameActivity once it joins the build.
        finish();
    }

    @Override
    public void startIntroActivity() {
        // Opens GameActivity once it joins the build.
        finish();
    }

    @Override
    public void startDuelActivity() {
        DuelDashboardActivity.showActivity(this);
        finish();
    }

    @Override
    public void startPracticeActivity() {
        // Opens GameActivity once it joins the build.
        finish();
    }
}
