/*
 * Connects DuelMainActivity's view fields and start-round click handler to views found in a source
 * view hierarchy. bind looks up each required view by id and casts it into the target's field. It
 * also wraps the start-round button's click in a debouncing listener that calls onClickStartRound.
 * unbind later nulls the three view fields.
 */
package com.renvatix.duel;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvatix.R;

public class DuelMainActivity$$ViewBinder<T extends com.renvatix.duel.DuelMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted text names the member in that
    // failure message.
    view = finder.findRequiredView(source, R.id.list_rounds, "field 'listRounds'");
    target.listRounds = finder.castView(view, R.id.list_rounds, "field 'listRounds'");
    view = finder.findRequiredView(source, R.id.text_total_score_player_one, "field 'textTotalScorePlayerOne'");
    target.textTotalScorePlayerOne = finder.castView(view, R.id.text_total_score_player_one, "field 'textTotalScorePlayerOne'");
    view = finder.findRequiredView(source, R.id.text_total_score_player_two, "field 'textTotalScorePlayerTwo'");
    target.textTotalScorePlayerTwo = finder.castView(view, R.id.text_total_score_player_two, "field 'textTotalScorePlayerTwo'");
    view = finder.findRequiredView(source, R.id.button_start_round, "method 'onClickStartRound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickStartRound();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.listRounds = null;
    target.textTotalScorePlayerOne = null;
    target.textTotalScorePlayerTwo = null;
  }
}
