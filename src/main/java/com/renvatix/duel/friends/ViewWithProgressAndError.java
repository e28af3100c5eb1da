/*
 * Contract for screens that toggle a progress indicator and report failed calls.
 */
package com.renvatix.duel.friends;

/**
 * A view that shows progress while it waits and an error when a call fails.
 */
public interface ViewWithProgressAndError {
    void showProgress();

    void hideProgress();

    void showError(Throwable error);
}
