/*
 * Binds the duel result card view after the base bindings, and clears it on unbind so the fragment
 * keeps no stale view reference.
 */
package com.renvatix.screens.games.base.duel;

import android.view.View;

import butterknife.ButterKnife;

import com.renvatix.R;
import com.renvatix.screens.games.base.BaseGameModeFragment$$ViewBinder;

public class BaseDuelGameModeFragment$$ViewBinder<T extends BaseDuelGameModeFragment> extends BaseGameModeFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // The lookup is required, so a layout without levelResultDialog fails binding with the quoted
    // field name in its message.
    view = finder.findRequiredView(source, R.id.levelResultDialog, "field 'levelResultCard'");
    target.levelResultCard = finder.castView(view, R.id.levelResultDialog, "field 'levelResultCard'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.levelResultCard = null;
  }
}
