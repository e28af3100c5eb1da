/*
 * Connects a DuelDashboardHeaderItemView to its child views. bind looks up the background and text
 * views by id and stores them in the target's fields, and unbind clears both fields again.
 */
package com.renvatix.screens.duel.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvatix.R;

public class DuelDashboardHeaderItemView$$ViewBinder<T extends DuelDashboardHeaderItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.duel_dashboard_header_background, "field 'background'");
    target.background = view;
    view = finder.findRequiredView(source, R.id.duel_dashboard_header_text, "field 'textView'");
    // castView turns the found view into the field's TextView type, and the string names the field
    // in any error from the lookup or the cast.
    target.textView = finder.castView(view, R.id.duel_dashboard_header_text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.background = null;
    target.textView = null;
  }
}
