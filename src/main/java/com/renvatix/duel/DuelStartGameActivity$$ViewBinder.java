/*
 * Binds DuelStartGameActivity's avatar header, game preview, game name and tutorial button through
 * ButterKnife after the base toolbar binder runs. It also routes taps on the tutorial and
 * challenge buttons to the activity's click methods. unbind nulls only the four stored fields,
 * because the challenge button gets a listener but no field.
 */
package com.renvatix.duel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvatix.R;
import com.renvatix.screens.BaseToolbarActivity$$ViewBinder;

public class DuelStartGameActivity$$ViewBinder<T extends DuelStartGameActivity> extends BaseToolbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_duel_avatar, "field 'duelAvatarsView'");
    target.duelAvatarsView = finder.castView(view, R.id.view_duel_avatar, "field 'duelAvatarsView'");
    view = finder.findRequiredView(source, R.id.image_game_preview, "field 'imageGamePreview'");
    target.imageGamePreview = finder.castView(view, R.id.image_game_preview, "field 'imageGamePreview'");
    view = finder.findRequiredView(source, R.id.label_game_name, "field 'labelGameName'");
    target.labelGameName = finder.castView(view, R.id.label_game_name, "field 'labelGameName'");
    view = finder.findRequiredView(source, R.id.button_start_tutorial, "field 'startTutorialButton' and method 'onClickButtonStartTutorial'");
    target.startTutorialButton = view;
    // DebouncingOnClickListener ignores taps that arrive too soon after one it has accepted, so a
    // quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickButtonStartTutorial();
      }
    });
    // The challenge button is looked up only to attach its listener; the activity keeps no
    // reference to it.
    view = finder.findRequiredView(source, R.id.button_start_challenge, "method 'onClickButtonStartChallenge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickButtonStartChallenge();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.duelAvatarsView = null;
    target.imageGamePreview = null;
    target.labelGameName = null;
    target.startTutorialButton = null;
  }
}
