/*
 * Binds DuelFriendListActivity's listView field to the view with that id, throwing if the layout
 * lacks it, and sets the field back to null in unbind.
 */
package com.renvatix.duel;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvatix.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DuelFriendListActivity$$ViewBinder<T extends com.renvatix.duel.DuelFriendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
