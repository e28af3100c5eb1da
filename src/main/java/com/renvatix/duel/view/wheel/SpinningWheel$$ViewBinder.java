/*
 * Connects a SpinningWheel to its inflated layout for ButterKnife. bind finds the wheel image and
 * the spin button by id, assigns them to the target's fields and routes button clicks to
 * onSpinClicked; unbind clears both fields.
 */
package com.renvatix.duel.view.wheel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvatix.R;

public class SpinningWheel$$ViewBinder<T extends SpinningWheel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_wheel_background, "field 'imageWheelBackground'");
    target.imageWheelBackground = finder.castView(view, R.id.image_wheel_background, "field 'imageWheelBackground'");
    view = finder.findRequiredView(source, R.id.button_spin, "field 'buttonSpin' and method 'onSpinClicked'");
    target.buttonSpin = finder.castView(view, R.id.button_spin, "field 'buttonSpin'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onSpinClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSpinClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageWheelBackground = null;
    target.buttonSpin = null;
  }
}
