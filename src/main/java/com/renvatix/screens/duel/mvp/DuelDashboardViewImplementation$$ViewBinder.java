/*
 * Wires the dashboard's view fields and click handlers onto a target by looking up each resource
 * id in the source. bind finds each id with findRequiredView, which throws using the given
 * description text if the view is absent. It then casts the view to the field's type and assigns
 * it; the start button is stored uncast as a plain View. Two buttons get debouncing click
 * listeners that call the target's handlers. unbind nulls the nine fields.
 */
package com.renvatix.screens.duel.mvp;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvatix.R;

public class DuelDashboardViewImplementation$$ViewBinder<T extends DuelDashboardViewImplementation>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one variable is reused for every lookup, and each value is consumed before the next
    // find overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.duel_dashboard_user_image, "field 'userImage'");
    // castView infers its result type from the assigned field, so a layout view of another class
    // fails here, with this description in the error.
    target.userImage = finder.castView(view, R.id.duel_dashboard_user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.duel_dashboard_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.duel_dashboard_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.duel_dashboard_start_button, "field 'button' and method 'onStartClicked'");
    target.button = view;
    // The debouncing listener drops clicks that follow too closely after an accepted one, so
    // onStartClicked does not fire repeatedly on a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onStartClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.duel_dashboard_your_header, "field 'yourHeader'");
    target.yourHeader = finder.castView(view, R.id.duel_dashboard_your_header, "field 'yourHeader'");
    view = finder.findRequiredView(source, R.id.duel_dashboard_their_header, "field 'theirHeader'");
    target.theirHeader = finder.castView(view, R.id.duel_dashboard_their_header, "field 'theirHeader'");
    view = finder.findRequiredView(source, R.id.duel_dashboard_historic_header, "field 'historicHeader'");
    target.historicHeader = finder.castView(view, R.id.duel_dashboard_historic_header, "field 'historicHeader'");
    view = finder.findRequiredView(source, R.id.duel_dashboard_your_duel_list, "field 'yourDuelList'");
    target.yourDuelList = finder.castView(view, R.id.duel_dashboard_your_duel_list, "field 'yourDuelList'");
    view = finder.findRequiredView(source, R.id.duel_dashboard_their_duel_list, "field 'theirDuelList'");
    target.theirDuelList = finder.castView(view, R.id.duel_dashboard_their_duel_list, "field 'theirDuelList'");
    view = finder.findRequiredView(source, R.id.duel_dashboard_historic_duel_list, "field 'historicDuelList'");
    target.historicDuelList = finder.castView(view, R.id.duel_dashboard_historic_duel_list, "field 'historicDuelList'");
    // This button has no field and is looked up only to attach its listener, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.duel_tmp_start_game_button, "method 'onTmpStartHsGameClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onTmpStartHsGameClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared. The listeners set in bind stay on their views and still
    // reference the target.
    target.userImage = null;
    target.userName = null;
    target.button = null;
    target.yourHeader = null;
    target.theirHeader = null;
    target.historicHeader = null;
    target.yourDuelList = null;
    target.theirDuelList = null;
    target.historicDuelList = null;
  }
}
