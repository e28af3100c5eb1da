package com.renvatix.duel;

import static org.junit.Assert.assertEquals;

import com.renvatix.BackendStandIn;
import com.renvatix.communication_v2.API;
import com.renvatix.communication_v2.DuelBackendApi;
import com.renvatix.duel.flow.DuelFlowHolder;
import com.renvatix.models.duel.Duel;
import com.renvatix.models.duel.DuelView;
import com.renvatix.models.duel.interactor.DuelInteractor;
import com.renvatix.models.enums.GameId;
import com.renvatix.persistence.DuelDbHelper;
import com.renvatix.stubs.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DuelPresenterTest {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    private final DuelFlowHolder holder = DuelFlowHolder.getInstance();
    /**
     * Names of the view methods the presenter called, in call order; cleared for each duel.
     */
    private final List<String> calls = new ArrayList<>();
    private Duel shownDuel;

    @Test
    public void theDuelsStateChoosesTheButtonAndWhereItLeads() throws Exception {
        String me = backend.signUpAppUser();
        String other = backend.signUpOtherUser().code;
        BackendServer server = backend.server();
        // Both players scored the only round, so the next round is a new one.
        server.addDuel("new", me, other).addRound("NUMBER_CRUNCHER", Map.of(me, 10, other, 20));
        // Only the other player scored, so the user still has to play this round.
        server.addDuel("continued", me, other).addRound("MATH_MARATHON", Map.of(other, 20));
        server.addDuel("waiting", me, other).turn = other;
        server.addDuel("finished", me, other).finished = true;

        DuelPresenter presenter = show("new");
        assertEquals(List.of("showDuel", "showStartRoundButton"), calls);
        // One completed round puts the next round at index 1, while the continued duel below stays
        // at 0.
        assertEquals(1, (int) holder.getRound().get());
        presenter.onStartRoundClicked(shownDuel);
        assertEquals("startNewRound", calls.get(2));

        presenter = show("continued");
        assertEquals(List.of("showDuel", "showContinueRoundButton"), calls);
        assertEquals(0, (int) holder.getRound().get());
        presenter.onStartRoundClicked(shownDuel);
        assertEquals("continueRound", calls.get(2));
        // Continuing takes the game of the unfinished round.
        assertEquals(GameId.MATH_MARATHON, holder.getGameId().get());

        show("waiting");
        assertEquals(List.of("showDuel", "hidePlayButton", "showOkButton"), calls);

        presenter = show("finished");
        assertEquals(List.of("showDuel", "showActionButtonsWhenFinished", "showOkButton"), calls);
        presenter.onStartRoundClicked(shownDuel);
        // Three calls came before the click, so the fourth is the one the click made.
        assertEquals("rematchDuel", calls.get(3));
    }

    private DuelPresenter show(String duelId) throws Exception {
        calls.clear();
        shownDuel = null;
        DuelPresenter presenter = new DuelPresenter(new DuelInteractor(new DuelDbHelper(), new DuelBackendApi(API.getBackendApi())));
        // The request is made before the view is bound, and the test still expects showDuel to
        // reach the view bound next.
        presenter.retrieveDuelById(duelId);
        presenter.bind((DuelView) Proxy.newProxyInstance(DuelView.class.getClassLoader(), new Class<?>[]{DuelView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // args is null for methods without parameters, so the check guards the array
                    // before reading its first entry.
                    if (args != null && args[0] instanceof Duel) {
                        shownDuel = (Duel) args[0];
                    }
                    return null;
                }));
        // Returns once showDuel has delivered a Duel, which the click methods need as their
        // argument.
        BackendStandIn.idleUntil(() -> shownDuel != null);
        return presenter;
    }
}
