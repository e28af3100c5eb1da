/*
 * Binds DuelGameChooserActivity's spinning wheel and avatar views through ButterKnife. bind lets
 * the base toolbar binder run first, then finds each required view by id and casts it into its
 * field; unbind clears the same fields after the base unbind.
 */
package com.renvatix.duel;

import android.view.View;

import butterknife.ButterKnife;

import com.renvatix.R;
import com.renvatix.screens.BaseToolbarActivity$$ViewBinder;

public class DuelGameChooserActivity$$ViewBinder<T extends DuelGameChooserActivity> extends BaseToolbarActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted field description if the layout lacks this id, so
        // a missing view shows up at bind time rather than later.
        view = finder.findRequiredView(source, R.id.view_spinning_wheel, "field 'spinningWheel'");
        target.spinningWheel = finder.castView(view, R.id.view_spinning_wheel, "field 'spinningWheel'");
        view = finder.findRequiredView(source, R.id.view_duel_avatar, "field 'duelAvatarsView'");
        target.duelAvatarsView = finder.castView(view, R.id.view_duel_avatar, "field 'duelAvatarsView'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.spinningWheel = null;
        target.duelAvatarsView = null;
    }
}
