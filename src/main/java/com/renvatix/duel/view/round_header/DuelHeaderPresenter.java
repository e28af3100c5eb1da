/*
 * Contract for a presenter that drives a DuelHeaderView between bind and unbind.
 */
package com.renvatix.duel.view.round_header;

import android.support.annotation.NonNull;

public interface DuelHeaderPresenter {
    void bind(@NonNull DuelHeaderView view);

    void unbind();
}
