/*
 * Runs the same checks against both DuelHeaderPresenter implementations, built through one
 * constructor shape from a DuelFlowHolder and a UserDataInteractor. Binding a recording
 * DuelHeaderView makes the presenter show its players and round at once, so each check reads the
 * list right after bind. Each holder is a fresh DuelFlowHolder rather than the shared instance, so
 * no state passes between cases.
 */
package com.renvatix.duel.view.round_header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.renvatix.duel.flow.DuelFlowHolder;
import com.renvatix.duel.flow.Player;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Both header presenters: the current user on the left, and a missing value refused.
 */
public class DuelHeaderPresentersTest {
    private final Player alice = new Player("ALICE1", "Alice");
    private final Player bob = new Player("BOB234", "Bob");
    /**
     * Constructor references for both implementations; each test loops over them so both are held
     * to the same behaviour.
     */
    private final List<BiFunction<DuelFlowHolder, UserDataInteractor, DuelHeaderPresenter>> presenters =
            Arrays.asList(DuelRoundPresenterImpl::new, DuelHeaderPresenterImpl::new);

    @Test
    public void showsTheCurrentUserOnTheLeftAndTheRound() {
        for (BiFunction<DuelFlowHolder, UserDataInteractor, DuelHeaderPresenter> presenter : presenters) {
            // The holder's player one is on the left only when it is the current user, and
            // otherwise the two are swapped; the round number is passed on as stored.
            assertEquals(Arrays.asList(alice, bob, 2), show(presenter, holder(alice, bob, 2), alice, new ArrayList<>()));
            assertEquals(Arrays.asList(bob, alice, 2), show(presenter, holder(alice, bob, 2), bob, new ArrayList<>()));
        }
    }

    @Test
    public void aMissingPlayerOrRoundThrowsBeforeAnythingIsShown() {
        for (BiFunction<DuelFlowHolder, UserDataInteractor, DuelHeaderPresenter> presenter : presenters) {
            assertMissing("Player one", presenter, holder(null, bob, 0));
            assertMissing("Player two", presenter, holder(alice, null, 0));
            assertMissing("Round number", presenter, holder(alice, bob, null));
        }
    }

    private void assertMissing(String value, BiFunction<DuelFlowHolder, UserDataInteractor, DuelHeaderPresenter> presenter,
                               DuelFlowHolder holder) {
        List<Object> shown = new ArrayList<>();
        // The presenter throws on bind, naming the missing value, and the recorded list must stay
        // empty, so no partial header is shown.
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> show(presenter, holder, alice, shown));
        assertEquals(value + " not found in DuelFlowHolder", error.getMessage());
        assertTrue(shown.isEmpty());
    }

    private List<Object> show(BiFunction<DuelFlowHolder, UserDataInteractor, DuelHeaderPresenter> presenter,
                              DuelFlowHolder holder, final Player me, final List<Object> shown) {
        // The override ignores the constructor argument and returns the player given as the
        // current user.
        UserDataInteractor interactor = new UserDataInteractor(null) {
            @Override
            public Player getMyselfAsPlayer() {
                return me;
            }
        };
        presenter.apply(holder, interactor).bind(new DuelHeaderView() {
            @Override
            public void showPlayers(Player leftPlayer, Player rightPlayer) {
                shown.addAll(Arrays.asList(leftPlayer, rightPlayer));
            }

            @Override
            public void showRoundNumber(int roundNumber) {
                shown.add(roundNumber);
            }
        });
        return shown;
    }

    private static DuelFlowHolder holder(Player playerOne, Player playerTwo, Integer round) {
        DuelFlowHolder holder = new DuelFlowHolder();
        holder.setPlayerOne(playerOne);
        holder.setPlayerTwo(playerTwo);
        // A null round leaves the round unset instead of storing null.
        if (round != null) {
            holder.setRound(round);
        }
        return holder;
    }
}
