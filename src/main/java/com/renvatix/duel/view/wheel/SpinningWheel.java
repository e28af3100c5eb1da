/*
 * Custom wheel widget that inflates its own layout, spins the wheel image to a requested sector
 * with a 2.5 second eased rotation, and reports spin clicks and spin completion to a SpinListener.
 * The host calls setListener, gets onSpinClicked from the button, then calls spinToSector. The
 * button stays disabled until the animation ends and onSpinFinished fires. In debug builds,
 * touching the wheel image reports the touched sector through onFakeSpinClicked.
 */
package com.renvatix.duel.view.wheel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatix.R;
import com.renvatix.common.DebugUtils;
import com.renvatix.common.L;
import com.renvatix.models.config.AppData;

public class SpinningWheel extends RelativeLayout {
    private static final int ROTATION_ANIMATION_DURATION = 2500;

    @Bind(R.id.image_wheel_background) ImageView imageWheelBackground;
    @Bind(R.id.button_spin) Button buttonSpin;

    private SpinListener listener;

    private AngleCalculator angleCalculator;

    public SpinningWheel(Context context) {
        this(context, null, 0);
    }

    public SpinningWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs whether the view is created from code
     * or from XML.
     */
    public SpinningWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Order matters here. The layout must be inflated before ButterKnife.bind can find the
        // views, and binding must come before the debug feature, which uses imageWheelBackground.
        initView(context);
        ButterKnife.bind(this);
        angleCalculator = new AngleCalculator();
        addDebugSectorClickFeature();
    }

    public void setListener(SpinListener listener) {
        this.listener = listener;
    }

    public void spinToSector(int sectorIndex) {
        // The rotation runs from 0 degrees to this angle, so the angle is measured from the
        // image's unrotated orientation, not from where the previous spin stopped.
        float angle = angleCalculator.calculateAngleForSector(sectorIndex);
        AnimationSet animSet = getAnimationSet(angle);

        //disable button for animation duration
        buttonSpin.setEnabled(false);
        imageWheelBackground.startAnimation(animSet);
    }

    @OnClick(R.id.button_spin) void onSpinClicked() {
        listener.onSpinClicked();
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_spinning_wheel, this);
    }

    @NonNull
    private AnimationSet getAnimationSet(float angle) {
        AnimationSet animSet = new AnimationSet(true);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Fill-after on both the set and the rotation keeps the wheel at its final angle instead
        // of snapping back when the animation ends.
        animSet.setFillAfter(true);
        animSet.setFillEnabled(true);

        final RotateAnimation animRotate = new RotateAnimation(0.0f, angle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animRotate.setDuration(ROTATION_ANIMATION_DURATION);
        animRotate.setFillAfter(true);
        animSet.addAnimation(animRotate);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // This is the only place that re-enables the button after spinToSector disabled
                // it.
                buttonSpin.setEnabled(true);
                listener.onSpinFinished();
            }
        });
        return animSet;
    }

    private void addDebugSectorClickFeature() {
        if(AppData.isDebug()) {
            imageWheelBackground.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    L.t("Debug action");
                    // Maps the touch point to a sector, using half the view width as the wheel
                    // radius and AngleCalculator.SECTORS as the sector count.
                    int sectorIndex = DebugUtils.getSectorByTouchPoint(
                            event.getX(),
                            event.getY(),
                            v.getWidth() / 2,
                            AngleCalculator.SECTORS
                    );
                    listener.onFakeSpinClicked(sectorIndex);
                    // Returning false leaves the touch event unconsumed.
                    return false;
                }
            });
        }
    }

    public interface SpinListener {
        void onSpinClicked();
        void onFakeSpinClicked(int sectorIndex);
        void onSpinFinished();
    }
}
