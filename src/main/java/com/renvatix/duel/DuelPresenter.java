/*
 * Loads a duel through DuelInteractor on the io scheduler, delivers it on the main thread, stores
 * it and shows it. Showing copies the players, round and id into the shared DuelFlowHolder and
 * picks the view's buttons from the duel's state. A view bound later is shown the stored duel at
 * once, and unbind swaps in DuelView.NONE so later results reach no screen.
 */
package com.renvatix.duel;

import com.renvatix.common.L;
import com.renvatix.common.concurrent.RenvatixSchedulers;
import com.renvatix.duel.flow.DuelFlowHolder;
import com.renvatix.models.duel.Duel;
import com.renvatix.models.duel.DuelView;
import com.renvatix.models.duel.interactor.DuelInteractor;
import com.renvatix.models.user.UserData;

import rx.Subscriber;

/**
 * Loads a duel and shows it with the button that fits its state. The duel is kept, so a view
 * bound after it arrived is shown it too.
 */
public class DuelPresenter {
    private DuelInteractor duelInteractor;
    /**
     * Never null: DuelView.NONE stands in while no screen is bound.
     */
    private DuelView view = DuelView.NONE;
    /**
     * Null until the first load succeeds, which bind checks before showing.
     */
    private Duel duel;

    public DuelPresenter(DuelInteractor duelInteractor) {
        this.duelInteractor = duelInteractor;
    }

    public void bind(DuelView view) {
        this.view = view;
        if (duel != null) {
            showDuel();
        }
    }

    public void unbind() {
        view = DuelView.NONE;
    }

    public void retrieveDuelById(String duelId) {
        // The subscription is not kept, so unbind does not stop the load; its result then goes to
        // NONE.
        duelInteractor.retrieveDuelById(duelId)
                .subscribeOn(RenvatixSchedulers.io())
                .observeOn(RenvatixSchedulers.mainThread())
                .subscribe(new Subscriber<Duel>() {
                    @Override
                    public void onCompleted() {
                        L.d("DuelPresenter.onCompleted");
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.handleError(error);
                    }

                    @Override
                    public void onNext(Duel loadedDuel) {
                        duel = loadedDuel;
                        showDuel();
                    }
                });
    }

    /**
     * Fills DuelFlowHolder first, so the screens that follow find the players and the round.
     * The button calls come after showDuel, which hides the buttons.
     */
    private void showDuel() {
        DuelFlowHolder holder = DuelFlowHolder.getInstance();
        holder.setPlayerOne(duel.getPlayerOne());
        holder.setPlayerTwo(duel.getPlayerTwo());
        holder.setRound(duel.getCurrentRound());
        holder.setDuelId(duel.getId());

        view.showDuel(duel);
        // The checks run in order, so a finished duel gets the finished buttons even when it is
        // the user's turn, and a round in progress matters only on the user's turn.
        if (duel.isFinished()) {
            view.showActionButtonsWhenFinished();
            view.showOkButton();
        } else if (!duel.isPlayerTurn(UserData.getInstance().getPlayerCode())) {
            view.hidePlayButton();
            view.showOkButton();
        } else if (duel.isRoundInProgress()) {
            view.showContinueRoundButton();
        } else {
            view.showStartRoundButton();
        }
    }

    /**
     * Uses the duel passed in, not the stored one; for a round in progress, the round at the
     * zero-based current index must already have its game id.
     */
    public void onStartRoundClicked(Duel duel) {
        if (duel.isFinished()) {
            view.rematchDuel();
        } else if (duel.isRoundInProgress()) {
            // The round's game is already drawn, so the start screen needs it without a spin.
            DuelFlowHolder.getInstance().setGameId(duel.getAllRounds().get(duel.getCurrentRound()).getGameId().get());
            view.continueRound();
        } else {
            view.startNewRound();
        }
    }
}
