/*
 * Saves and restores the duel fragment's result event in a Bundle on top of the base fragment's
 * state: save writes the parent's entries first, while restore reads this entry first and then
 * delegates.
 */
package com.renvatix.screens.games.base.duel;

import android.os.Bundle;

import com.renvatix.screens.games.base.BaseGameModeFragment$$Icicle;
import com.renvatix.screens.games.events.duel.DuelGameResultViewEvent;

import icepick.Injector;

public class BaseDuelGameModeFragment$$Icicle<T extends BaseDuelGameModeFragment> extends BaseGameModeFragment$$Icicle<T> {
  private static final Injector.Helper HELPER = new Injector.Helper("com.renvatix.screens.games.base.duel.BaseDuelGameModeFragment$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the parent's restore is skipped as well.
    if (state == null) {
      return;
    }
    target.mGameResultViewEvent = (DuelGameResultViewEvent) HELPER.getSerializable(state, "mGameResultViewEvent");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putSerializable(state, "mGameResultViewEvent", target.mGameResultViewEvent);
  }
}
