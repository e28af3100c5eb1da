/*
 * Rows of finished duels use their own layout and height. Each bind fills name and score as the
 * base adapter does, then fills the second name from the historic model.
 */
package com.renvatix.screens.duel.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.renvatix.R;
import com.renvatix.screens.duel.model.DuelDashboardHistoricItemModel;

/**
 * Finished duels; a row names both players. The view hands this adapter historic models only.
 */
public class DuelDashboardHistoricDuelsAdapter extends DuelDashboardAdapter {
    public DuelDashboardHistoricDuelsAdapter(@NonNull final OnDuelClickedListener listener) {
        super(listener);
    }

    @Override
    public int getItemHeightResource() {
        return R.dimen.duel_dashboard_historic_item_height;
    }

    @Override
    protected int getItemLayoutResource() {
        return R.layout.duel_dashboard_historic_item;
    }

    @Override
    public void onBindViewHolder(final DuelViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final TextView secondName = (TextView) holder.itemView.findViewById(R.id.duel_dashboard_item_second_name);
        // The cast throws ClassCastException for a model that is not a
        // DuelDashboardHistoricItemModel. The second-name view is looked up on every bind, because
        // the holder does not keep it.
        secondName.setText(((DuelDashboardHistoricItemModel) getModel(position)).secondName);
    }
}
