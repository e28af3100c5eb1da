/*
 * Header row for the duel dashboard that switches its background colour, label and leading icon
 * between three preset looks. Child views are bound once layout inflation finishes, and setStyle
 * then restyles them in place. setStyle must only be called after that binding, or both fields are
 * still null.
 */
package com.renvatix.screens.duel.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvatix.R;

public class DuelDashboardHeaderItemView extends RelativeLayout {

    @Bind(R.id.duel_dashboard_header_background)
    View background;
    @Bind(R.id.duel_dashboard_header_text)
    TextView textView;

    public DuelDashboardHeaderItemView(Context context) {
        this(context, null);
    }

    public DuelDashboardHeaderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DuelDashboardHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding is skipped in the layout editor's preview, so both fields stay null there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    public void setStyle(final Style style) {
        Resources resources = getResources();
        // A null style makes this switch throw NullPointerException. Each enum value sets colour,
        // text and icon together, so nothing from an earlier style is left behind.
        switch (style) {
            case YOURS:
                background.setBackgroundColor(resources.getColor(R.color.dashboardYourColor));
                textView.setText(R.string.duel_dashboard_your_turn);
                // The icon goes on the left side only, and the zeros clear the other three sides.
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_your_turn, 0, 0, 0);
                break;
            case THEIRS:
                background.setBackgroundColor(resources.getColor(R.color.dashboardTheirColor));
                textView.setText(R.string.duel_dashboard_their_turn);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_their_turn, 0, 0, 0);
                break;
            case HISTORIC:
                background.setBackgroundColor(resources.getColor(R.color.dashboardHistoricColor));
                textView.setText(R.string.duel_dashboard_finished_challenges);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cup, 0, 0, 0);
                break;
        }
    }

    public enum Style {
        HISTORIC, YOURS, THEIRS
    }

}
