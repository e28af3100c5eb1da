/*
 * Binds BaseGameModeFragment's result card and the card's title and score from the fragment's
 * view. Each id must be present, or binding fails and names the field. The card keeps the plain
 * View, while the text views are cast. The continue button calls onClickContinue through a
 * debouncing listener, so rapid repeat taps act once. unbind clears the three fields but leaves
 * the click listener on the view.
 */
package com.renvatix.screens.games.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvatix.R;

public class BaseGameModeFragment$$ViewBinder<T extends com.renvatix.screens.games.base.BaseGameModeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.levelResultDialog, "field 'levelResultCard'");
    target.levelResultCard = view;
    view = finder.findRequiredView(source, R.id.levelResultTitle, "field 'levelResultTitle'");
    target.levelResultTitle = finder.castView(view, R.id.levelResultTitle, "field 'levelResultTitle'");
    view = finder.findRequiredView(source, R.id.levelResultScore, "field 'levelResultScore'");
    target.levelResultScore = finder.castView(view, R.id.levelResultScore, "field 'levelResultScore'");
    view = finder.findRequiredView(source, R.id.levelResultContinue, "method 'onClickContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickContinue();
      }
    });
  }

  @Override public void unbind(T target) {
    target.levelResultCard = null;
    target.levelResultTitle = null;
    target.levelResultScore = null;
  }
}
