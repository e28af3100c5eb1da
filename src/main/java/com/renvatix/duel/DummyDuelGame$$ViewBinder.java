/*
 * Attaches DummyDuelGame's finish-game button to its onClickFinishGame handler through a
 * debouncing click listener. The target has no bound fields, so unbind has nothing to clear.
 */
package com.renvatix.duel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvatix.R;

public class DummyDuelGame$$ViewBinder<T extends com.renvatix.duel.DummyDuelGame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails if the layout lacks button_finish_game.
    view = finder.findRequiredView(source, R.id.button_finish_game, "method 'onClickFinishGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFinishGame();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
