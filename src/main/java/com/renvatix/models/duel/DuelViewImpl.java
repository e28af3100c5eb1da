/*
 * Renders a duel screen on an Activity and carries out the screen-level actions its DuelView
 * contract asks for. The constructor binds the widgets and hides both buttons. showDuel then fills
 * the result graph, the board and the header, and hides the buttons again, so the presenter must
 * call one of the show-button methods afterwards. The play button always goes to the presenter
 * with the last shown duel, whatever label it carries. Navigation methods start another activity
 * and then finish this one.
 */
package com.renvatix.models.duel;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatix.R;
import com.renvatix.common.L;
import com.renvatix.duel.DuelGameChooserActivity;
import com.renvatix.duel.DuelPlayersInteractor;
import com.renvatix.duel.DuelPlayersPresenter;
import com.renvatix.duel.DuelPresenter;
import com.renvatix.duel.DuelStartGameActivity;
import com.renvatix.duel.view.DuelResultBoardView;
import com.renvatix.duel.view.DuelResultGraphView;
import com.renvatix.duel.view.round_header.DuelHeaderView;
import com.renvatix.duel.view.round_header.DuelHeaderWinnerView;
import com.renvatix.models.user.UserData;
import com.renvatix.screens.duel.DuelDashboardActivity;
import com.renvatix.screens.widgets.RaisedButton;

import javax.annotation.Nonnull;

public class DuelViewImpl implements DuelView {
    private Activity activity;
    private UserData userData;
    /**
     * Read once in the constructor and passed to the graph and board so they render from the local
     * player's side.
     */
    private String myPlayerCode;
    private DuelHeaderView duelHeaderView;
    private DuelHeaderWinnerView duelHeaderWinnerView;
    private DuelPresenter duelPresenter;

    @Bind(R.id.view_duel_result_graph) DuelResultGraphView viewDuelResultGraph;
    @Bind(R.id.view_duel_result_board) DuelResultBoardView viewDuelResultBoard;
    @Bind(R.id.button_play) RaisedButton buttonPlay;
    @Bind(R.id.button_ok) RaisedButton buttonOk;

    /**
     * Last duel passed to showDuel and null until then. onClickStartRound checks for null, but
     * showStartRoundButton uses it without a check.
     */
    private Duel duel;

    public DuelViewImpl(@Nonnull Activity activity, DuelHeaderView duelHeaderView, DuelHeaderWinnerView duelHeaderWinnerView, UserData userData, DuelPresenter duelPresenter) {
        this.activity = activity;
        this.duelHeaderView = duelHeaderView;
        this.duelHeaderWinnerView = duelHeaderWinnerView;
        this.userData = userData;
        this.duelPresenter = duelPresenter;

        // Must run before hideActionButtons, because buttonOk and buttonPlay stay null until
        // ButterKnife binds them.
        inject(activity);

        myPlayerCode = userData.getPlayerCode();
        hideActionButtons();
    }

    protected void inject(Activity activity) {
        ButterKnife.bind(this, activity);
    }

    @Override
    public void rematchDuel() {
        // Goes to the same game chooser as startNewRound, then finishes this activity.
        DuelGameChooserActivity.showActivity(activity);
        finish();
    }

    @Override
    public void startNewRound() {
        DuelGameChooserActivity.showActivity(activity);
        finish();
    }

    @Override
    public void continueRound() {
        DuelStartGameActivity.showActivityForRoundContinue(activity);
        finish();
    }

    @Override
    public void showContinueRoundButton() {
        // buttonPlay is reused with different labels: play, rematch or start-round. Its click
        // always calls onClickStartRound, so the presenter decides what the tap means.
        buttonPlay.setText(getString(R.string.duel_play));
        buttonPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showActionButtonsWhenFinished() {
        buttonPlay.setText(getString(R.string.duel_rematch));
        buttonPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayButton() {
        buttonPlay.setVisibility(View.GONE);
    }

    @Override
    public void showDuel(Duel duel) {
        this.duel = duel;

        L.d(">>> Displaying duel: " + duel);

        viewDuelResultGraph.setDuel(duel, myPlayerCode);
        viewDuelResultBoard.setDuel(duel, myPlayerCode);
        // A fresh interactor and header presenter are built on every showDuel call. The presenter
        // is bound to both header views and then loaded with the duel.
        DuelPlayersInteractor duelPlayersInteractor = new DuelPlayersInteractor(userData);
        DuelPlayersPresenter duelHeaderPresenter = new DuelPlayersPresenter(duelPlayersInteractor);
        duelHeaderPresenter.bind(duelHeaderView, duelHeaderWinnerView);

        duelHeaderPresenter.load(duel);

        // Both buttons end up hidden after every showDuel, even if one was visible before.
        hideActionButtons();
    }

    @Override
    public void showStartRoundButton() {
        // The round number is formatted into the duel_start_round string. This requires showDuel
        // to have been called first, because duel is dereferenced here.
        String title = activity.getString(R.string.duel_start_round, duel.getNextRoundNumberForDisplay());
        buttonPlay.setText(title);
        buttonPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOkButton() {
        buttonOk.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleError(Throwable e) {
        L.e(e);
        // The throwable is logged, and a generic unexpected-error string is passed on in place of
        // its message.
        L.toastEvenForRelease(activity.getString(R.string.settings_unexpected_error));
    }

    @OnClick(R.id.button_play)
    void onClickStartRound() {
        // Taps made before any duel has been shown are ignored.
        if (duel != null) {
            duelPresenter.onStartRoundClicked(duel);
        }
    }

    @OnClick(R.id.button_ok)
    void onClickBackToDashboard() {
        backToDashboard();
    }

    private void finish() {
        activity.finish();
    }

    private String getString(@StringRes int id) {
        return activity.getString(id);
    }

    /**
     * Opens the dashboard, then finishes this activity so it is not left on the back stack.
     */
    private void backToDashboard() {
        DuelDashboardActivity.showActivity(activity);
        this.finish();
    }

    private void hideActionButtons() {
        // GONE rather than INVISIBLE, so the hidden buttons take no layout space.
        buttonOk.setVisibility(View.GONE);
        buttonPlay.setVisibility(View.GONE);
    }
}
