/*
 * Shows one section of duels as RecyclerView rows. update swaps in a new list and redraws every
 * row. onCreateViewHolder inflates getItemLayoutResource(), and the holder finds the name and
 * score views once. onBindViewHolder writes the model's name and score and sets a click listener
 * for that model. Subclasses change only the row layout, its height and any extra views they fill.
 */
package com.renvatix.screens.duel.adapter;

import android.support.annotation.DimenRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatix.R;
import com.renvatix.screens.duel.model.DuelDashboardItemModel;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Rows of one dashboard section. Every row is exactly getItemHeightResource() tall, so the view can
 * size the list to its rows; a click on a row hands that row's model to the listener.
 */
public abstract class DuelDashboardAdapter extends RecyclerView.Adapter<DuelDashboardAdapter.DuelViewHolder> {
    @NonNull private final OnDuelClickedListener listener;
    /**
     * Empty until the first update, so a new adapter shows no rows and getItemCount is 0.
     */
    @NonNull private List<? extends DuelDashboardItemModel> models = Collections.emptyList();

    protected DuelDashboardAdapter(@NonNull final OnDuelClickedListener listener) {
        this.listener = listener;
    }

    public void update(@NonNull final List<? extends DuelDashboardItemModel> models) {
        // Keeps the given list itself, not a copy. notifyDataSetChanged then rebinds every row at
        // once, with no per-item changes.
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * The height of one row; the root of getItemLayoutResource() has this height.
     */
    @DimenRes
    public int getItemHeightResource() {
        return R.dimen.duel_dashboard_item_height;
    }

    @LayoutRes
    protected int getItemLayoutResource() {
        return R.layout.duel_dashboard_item;
    }

    @NonNull
    protected DuelDashboardItemModel getModel(final int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public DuelViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated against parent without attaching, so the row gets the RecyclerView's layout
        // params while the RecyclerView adds the row itself.
        return new DuelViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutResource(), parent, false));
    }

    @Override
    public void onBindViewHolder(final DuelViewHolder holder, final int position) {
        final DuelDashboardItemModel model = getModel(position);
        holder.name.setText(model.name);
        // score is a String, so this shows the text as it stands and is never read as a resource
        // id.
        holder.score.setText(model.score);
        // Set on each bind, so a recycled holder always reports the model of the row it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                listener.onDuelClicked(model);
            }
        });
    }

    public static class DuelViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView score;

        DuelViewHolder(final View itemView) {
            super(itemView);
            // Every row layout these adapters use must contain both ids; the views are looked up
            // once per holder.
            name = (TextView) itemView.findViewById(R.id.duel_dashboard_item_name);
            score = (TextView) itemView.findViewById(R.id.duel_dashboard_item_score);
        }
    }

    public interface OnDuelClickedListener {
        void onDuelClicked(@Nonnull DuelDashboardItemModel model);
    }
}
