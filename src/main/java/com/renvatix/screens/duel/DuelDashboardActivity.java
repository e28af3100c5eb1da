/*
 * Shows the duel dashboard through a view and presenter pair. The activity sets the layout, makes
 * the view with itself as both host and click listener, and makes the presenter once. The
 * presenter is bound to the view on every resume and unbound on every pause, so it fills the
 * screen only while the screen is in front. Each resume also records duel as the last active mode.
 * Clicks come back through InteractionListener and only start other activities.
 */
package com.renvatix.screens.duel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renvatix.R;
import com.renvatix.common.UserPreferences;
import com.renvatix.duel.DuelAddFriendActivity;
import com.renvatix.duel.DuelMainActivity;
import com.renvatix.duel.DummyDuelGame;
import com.renvatix.screens.BaseActivity;
import com.renvatix.screens.duel.model.DuelDashboardItemModel;
import com.renvatix.screens.duel.mvp.DuelDashboardPresenter;
import com.renvatix.screens.duel.mvp.DuelDashboardPresenterImplementation;
import com.renvatix.screens.duel.mvp.DuelDashboardView;
import com.renvatix.screens.duel.mvp.DuelDashboardViewImplementation;

/**
 * Home of the duel mode: the user's duels in three sections. Entering it makes the duel the last
 * active mode.
 */
public class DuelDashboardActivity extends BaseActivity implements DuelDashboardViewImplementation.InteractionListener {
    private DuelDashboardView view;
    private DuelDashboardPresenter presenter;

    /**
     * Needs no extras, because the dashboard gets all its data from the presenter.
     */
    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, DuelDashboardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duel_dashboard_activity);
        // The view binds its fields from this activity, so it comes after setContentView.
        view = new DuelDashboardViewImplementation(this, this);
        presenter = new DuelDashboardPresenterImplementation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not once, so coming back to the dashboard from another mode
        // marks duel as the last active mode again.
        UserPreferences.getInstance().setDuelLastActive(true);
        presenter.bind(view);
    }

    @Override
    protected void onPause() {
        // The presenter lets go of the view before the activity's own pause work runs, and the
        // next onResume binds it again.
        presenter.unbind();
        super.onPause();
    }

    @Override
    public void onStartDuelClicked() {
        DuelAddFriendActivity.showActivity(this);
    }

    @Override
    public void onYourDuelClicked(@NonNull DuelDashboardItemModel model) {
        DuelMainActivity.showActivity(this);
    }

    @Override
    public void onTheirDuelClicked(@NonNull DuelDashboardItemModel model) {
        DuelMainActivity.showActivity(this);
    }

    @Override
    public void onHistoricDuelClicked(@NonNull DuelDashboardItemModel model) {
        DuelMainActivity.showActivity(this);
    }

    @Override
    public void onStartGameClicked() {
        DummyDuelGame.showActivity(this);
    }
}
