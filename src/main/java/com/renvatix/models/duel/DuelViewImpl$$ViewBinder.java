/*
 * Attaches DuelViewImpl's four widget fields to views found in the source by resource id, and
 * routes the play and OK buttons to the target's click handlers. Each lookup goes through
 * findRequiredView, which fails when the id is absent, and the descriptive string names the field
 * for that error. unbind only nulls the four fields and leaves the click listeners on the views.
 */
package com.renvatix.models.duel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvatix.R;
import com.renvatix.duel.view.DuelResultBoardView;
import com.renvatix.duel.view.DuelResultGraphView;
import com.renvatix.screens.widgets.RaisedButton;

public class DuelViewImpl$$ViewBinder<T extends DuelViewImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_duel_result_graph, "field 'viewDuelResultGraph'");
    target.viewDuelResultGraph = finder.castView(view, R.id.view_duel_result_graph, "field 'viewDuelResultGraph'");
    view = finder.findRequiredView(source, R.id.view_duel_result_board, "field 'viewDuelResultBoard'");
    target.viewDuelResultBoard = finder.castView(view, R.id.view_duel_result_board, "field 'viewDuelResultBoard'");
    // The same found view is both cast into buttonPlay and given the listener, so the field and
    // the handler always refer to one widget.
    view = finder.findRequiredView(source, R.id.button_play, "field 'buttonPlay' and method 'onClickStartRound'");
    target.buttonPlay = finder.castView(view, R.id.button_play, "field 'buttonPlay'");
    // DebouncingOnClickListener is ButterKnife's listener that suppresses rapid repeated clicks,
    // so a double tap should reach onClickStartRound only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickStartRound();
      }
    });
    view = finder.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClickBackToDashboard'");
    target.buttonOk = finder.castView(view, R.id.button_ok, "field 'buttonOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickBackToDashboard();
      }
    });
  }

  /**
   * Clears the references so the target no longer points at the layout's views.
   */
  @Override public void unbind(T target) {
    target.viewDuelResultGraph = null;
    target.viewDuelResultBoard = null;
    target.buttonPlay = null;
    target.buttonOk = null;
  }
}
