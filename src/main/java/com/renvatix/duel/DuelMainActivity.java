/*
 * Shows one duel: a list of its rounds with each player's score, both players' totals, and one
 * action button whose label and visibility the presenter chooses. onCreate builds the presenter
 * over a database helper and a backend API, then asks it for one duel by a fixed id. The presenter
 * is bound in onResume and unbound in onPause, and its results come back through the DuelView
 * methods. showDuel stores the duel that the button label and the start-round click read later.
 */
package com.renvatix.duel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renvatix.R;
import com.renvatix.common.L;
import com.renvatix.common.base.Optional;
import com.renvatix.communication_v2.API;
import com.renvatix.communication_v2.DuelBackendApi;
import com.renvatix.models.duel.Duel;
import com.renvatix.models.duel.DuelView;
import com.renvatix.models.duel.Round;
import com.renvatix.models.duel.interactor.DuelInteractor;
import com.renvatix.persistence.DuelDbHelper;
import com.renvatix.screens.BaseButterKnifeBoundActivity;

public class DuelMainActivity extends BaseButterKnifeBoundActivity implements DuelView {
    private DuelPresenter presenter;
    /**
     * Null until showDuel runs, so a start-round click before then passes null to the presenter.
     */
    private Duel duel;

    @Bind(R.id.list_rounds)
    ListView listRounds;

    @Bind(R.id.text_total_score_player_one)
    TextView textTotalScorePlayerOne;

    @Bind(R.id.text_total_score_player_two)
    TextView textTotalScorePlayerTwo;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.duel_main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inject creates presenter, so it must run before the retrieve call below.
        inject();
        initViews();

        // The request is made in onCreate, before onResume binds this activity as the presenter's
        // view.
        presenter.retrieveDuelById("edf565d5-d76f-4b00-9b08-8826f452c7a3");
    }

    private void initViews() {
        // The ListView shows the android.R.id.empty view in place of the list while its adapter is
        // unset or has no rounds.
        listRounds.setEmptyView(findViewById(android.R.id.empty));
    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        presenter.unbind();
    }

    private void inject() {
        String mockBaseUrl = getString(R.string.duel_mock_base_url);

        DuelInteractor duelInteractor = new DuelInteractor(new DuelDbHelper(), new DuelBackendApi(API.getBackendApi(mockBaseUrl)));

        presenter = new DuelPresenter(duelInteractor);
    }

    @OnClick(R.id.button_start_round)
    void onClickStartRound() {
        presenter.onStartRoundClicked(duel);
    }

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, DuelMainActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void showDuel(Duel duel) {
        this.duel = duel;

        // Each call builds a new adapter, so a duel delivered again redraws the whole list.
        RoundAdapter roundAdapter = new RoundAdapter(this, R.layout.layout_round_results_item, duel);
        listRounds.setAdapter(roundAdapter);

        // The empty-string prefix turns the int total into text; setText with a bare int would
        // treat the number as a string resource id.
        textTotalScorePlayerOne.setText("" + duel.getTotalScoreForPlayerOne());
        textTotalScorePlayerTwo.setText("" + duel.getTotalScoreForPlayerTwo());
    }

    @Override
    public void handleError(Throwable error) {
        L.t(error.getLocalizedMessage());
    }

    @Override
    public void rematchDuel() {
        DuelGameChooserActivity.showActivity(this);
        // finish removes this screen from the back stack, so Back from the opened screen does not
        // return here.
        finish();
    }

    @Override
    public void startNewRound() {
        DuelGameChooserActivity.showActivity(this);
        finish();
    }

    @Override
    public void continueRound() {
        DuelStartGameActivity.showActivityForRoundContinue(this);
        finish();
    }

    @Override
    public void showContinueRoundButton() {
        showStartRoundButton(getString(R.string.duel_play));
    }

    @Override
    public void showActionButtonsWhenFinished() {
        showStartRoundButton(getString(R.string.duel_rematch));
    }

    @Override
    public void showStartRoundButton() {
        // Reads duel for the next round number, so showDuel must have run first.
        showStartRoundButton(getString(R.string.duel_start_round, duel.getNextRoundNumberForDisplay()));
    }

    @Override
    public void hidePlayButton() {
        findViewById(R.id.button_start_round).setVisibility(View.GONE);
    }

    @Override
    public void showOkButton() {
        // This screen has no OK button: Back leaves it.
    }

    private void showStartRoundButton(String title) {
        // The button is looked up by id on each call; the cast needs the view to be a TextView or
        // a subclass such as Button.
        TextView buttonStartRound = (TextView) findViewById(R.id.button_start_round);
        buttonStartRound.setText(title);
        buttonStartRound.setVisibility(View.VISIBLE);
    }

    /**
     * Adapts the duel's rounds to list rows and keeps the duel to get each player's id when
     * reading a round's scores.
     */
    class RoundAdapter extends ArrayAdapter<Round> {
        private Duel duel;

        public RoundAdapter(Context context, int layout, Duel duel) {
            super(context, layout, duel.getAllRounds());

            this.duel = duel;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = View.inflate(DuelMainActivity.this, R.layout.layout_round_results_item, null);

            Round round = getItem(position);

            TextView textScorePlayerOne = (TextView) view.findViewById(R.id.text_score_player_one);
            TextView textScorePlayerTwo = (TextView) view.findViewById(R.id.text_score_player_two);
            TextView textMetaData = (TextView) view.findViewById(R.id.text_round_meta_data);

            Optional<Integer> optionalScorePlayerOne = round.getUserScore(duel.getPlayerOneId());
            Optional<Integer> optionalScorePlayerTwo = round.getUserScore(duel.getPlayerTwoId());

            // A player with no score in this round shows as -1.
            textScorePlayerOne.setText(optionalScorePlayerOne.or(-1).toString());
            textScorePlayerTwo.setText(optionalScorePlayerTwo.or(-1).toString());

            // Rows are numbered from one: position 0 is Round #1.
            int roundNumber = position + 1;
            // Without a game id the row reads, for example, (Round #2, <game_id>).
            String gameName = round.getGameId().isPresent() ? round.getGameId().get().name() : "<game_id>";
            textMetaData.setText(String.format("(Round #%s, %s)", roundNumber, gameName));

            return view;
        }
    }

}
