/*
 * Defines the calls a duel screen accepts from its presenter: going to a rematch, a new round or a
 * continued round, toggling the play and OK buttons, rendering a Duel and reporting an error. NONE
 * is a placeholder the presenter can hold instead of a real screen, so calls made while no screen
 * is attached do nothing.
 */
package com.renvatix.models.duel;

public interface DuelView {

    /**
     * Every method here has an empty body.
     */
    public final static DuelView NONE = new DuelView() {
        @Override
        public void rematchDuel() {

        }

        @Override
        public void startNewRound() {

        }

        @Override
        public void continueRound() {

        }

        @Override
        public void showActionButtonsWhenFinished() {

        }

        @Override
        public void showContinueRoundButton() {

        }

        @Override
        public void showStartRoundButton() {

        }

        @Override
        public void hidePlayButton() {

        }

        @Override
        public void showOkButton() {

        }

        @Override
        public void showDuel(Duel duel) {

        }

        @Override
        public void handleError(Throwable throwable) {

        }
    };

    void rematchDuel();

    void startNewRound();

    void continueRound();

    void showActionButtonsWhenFinished();

    void hidePlayButton();

    void showContinueRoundButton();

    void showDuel(Duel duel);

    void showStartRoundButton();

    void showOkButton();

    void handleError(Throwable throwable);
}
