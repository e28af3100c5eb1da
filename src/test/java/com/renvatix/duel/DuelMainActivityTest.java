package com.renvatix.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatix.BackendStandIn;
import com.renvatix.R;
import com.renvatix.duel.flow.DuelFlowHolder;
import com.renvatix.stubs.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DuelMainActivityTest {
    private static final String DUEL_ID = "edf565d5-d76f-4b00-9b08-8826f452c7a3";

    @Rule
    public BackendStandIn backend = new BackendStandIn();

    @Test
    public void showsTheRoundsAndTotalsAndStartsTheNextRoundOnTheWheel() throws Exception {
        String me = backend.signUpAppUser();
        BackendServer.Account other = backend.signUpOtherUser();
        // Player one is the other account and player two the user; round one is scored, round two
        // has no game yet, and it is the user's turn.
        backend.server().addDuel(DUEL_ID, other.code, me)
                .addRound("NUMBER_CRUNCHER", Map.of(other.code, 1200, me, 900))
                .addRound(null, Map.of()).turn = me;

        DuelMainActivity activity = Robolectric.setupActivity(DuelMainActivity.class);
        ListView rounds = activity.findViewById(R.id.list_rounds);
        BackendStandIn.idleUntil(() -> rounds.getAdapter() != null);

        // Score columns follow the duel's player order, not the current user's side.
        assertEquals(List.of("1200", "900", "(Round #1, NUMBER_CRUNCHER)"), row(rounds, 0));
        // An unplayed round shows -1 for both scores and a placeholder instead of a game name.
        assertEquals(List.of("-1", "-1", "(Round #2, <game_id>)"), row(rounds, 1));
        // Totals add up each player's round scores, and only round one has any.
        assertEquals("1200", text(activity.findViewById(R.id.text_total_score_player_one)));
        assertEquals("900", text(activity.findViewById(R.id.text_total_score_player_two)));
        DuelFlowHolder holder = DuelFlowHolder.getInstance();
        // The holder keeps round 1 while the button reads round 2, so the stored round is counted
        // from zero.
        assertEquals(List.of(other.code, me, 1, DUEL_ID), List.of(holder.getPlayerOne().get().getCode(),
                holder.getPlayerTwo().get().getCode(), holder.getRound().get(), holder.getDuelId().get()));

        TextView startRound = activity.findViewById(R.id.button_start_round);
        assertEquals("Start round 2", text(startRound));
        startRound.performClick();
        // Lets the debounced buttons take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DuelGameChooserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDuelTheServerDoesNotKnowShowsTheErrorToast() throws Exception {
        backend.signUpAppUser();

        // No duel is registered on the server, so the lookup is answered with 404.
        Robolectric.setupActivity(DuelMainActivity.class);
        BackendStandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
    }

    /**
     * Builds a row view from the adapter and reads its two scores and its metadata label.
     */
    private static List<String> row(ListView rounds, int position) {
        android.view.View row = rounds.getAdapter().getView(position, null, rounds);
        return List.of(text(row.findViewById(R.id.text_score_player_one)), text(row.findViewById(R.id.text_score_player_two)),
                text(row.findViewById(R.id.text_round_meta_data)));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
