/*
 * Wires DuelAddFriendActivity's layout to its fields and click handlers: bind looks up each view
 * by id, casts it to the field type and assigns it, and unbind clears those fields again.
 * findRequiredView throws, naming the description string, when a view is absent, so the layout
 * must contain every id used here.
 */
package com.renvatix.duel;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvatix.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DuelAddFriendActivity$$ViewBinder<T extends com.renvatix.duel.DuelAddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_my_user_code, "field 'textMyUserCode'");
    target.textMyUserCode = finder.castView(view, R.id.text_my_user_code, "field 'textMyUserCode'");
    view = finder.findRequiredView(source, R.id.text_code, "field 'textCode'");
    target.textCode = finder.castView(view, R.id.text_code, "field 'textCode'");
    view = finder.findRequiredView(source, R.id.container_found_friend, "field 'containerFoundFriend' and method 'onClickContainerFoundFriend'");
    target.containerFoundFriend = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, then forwards to the target method.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickContainerFoundFriend();
      }
    });
    // The share button gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.button_share_code, "method 'onClickShareCode'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickShareCode();
      }
    });
  }

  /**
   * Clears the fields only; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.textMyUserCode = null;
    target.textCode = null;
    target.containerFoundFriend = null;
  }
}
