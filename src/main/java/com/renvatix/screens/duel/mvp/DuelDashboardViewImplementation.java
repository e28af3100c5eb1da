/*
 * Android view for the duel dashboard: the constructor binds widgets from the given activity, and
 * the presenter's show calls then fill the user header and three duel lists. Each list call styles
 * its header, builds a new adapter with one of three click forwarders, and sizes the list to fit
 * its rows. Clicks from both buttons and from list rows are forwarded to the InteractionListener
 * given at construction, so the view holds no duel logic. The show methods use bound fields, so
 * they work only after the constructor's bind step.
 */
package com.renvatix.screens.duel.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatix.R;
import com.renvatix.screens.duel.adapter.DuelDashboardAdapter;
import com.renvatix.screens.duel.adapter.DuelDashboardHistoricDuelsAdapter;
import com.renvatix.screens.duel.adapter.DuelDashboardTheirDuelsAdapter;
import com.renvatix.screens.duel.adapter.DuelDashboardYourDuelsAdapter;
import com.renvatix.screens.duel.model.DuelDashboardItemModel;
import com.renvatix.screens.duel.model.DuelDashboardUserInfo;
import com.renvatix.screens.duel.view.DuelDashboardHeaderItemView;

import java.util.List;

import javax.annotation.Nonnull;

public class DuelDashboardViewImplementation implements DuelDashboardView {
    @Bind(R.id.duel_dashboard_user_image)    protected ImageView userImage;
    @Bind(R.id.duel_dashboard_user_name)     protected TextView userName;

    @Bind(R.id.duel_dashboard_start_button) protected View button;

    @Bind(R.id.duel_dashboard_your_header)        protected DuelDashboardHeaderItemView yourHeader;
    @Bind(R.id.duel_dashboard_their_header)       protected DuelDashboardHeaderItemView theirHeader;
    @Bind(R.id.duel_dashboard_historic_header)    protected DuelDashboardHeaderItemView historicHeader;

    @Bind(R.id.duel_dashboard_your_duel_list)     protected RecyclerView yourDuelList;
    @Bind(R.id.duel_dashboard_their_duel_list)    protected RecyclerView theirDuelList;
    @Bind(R.id.duel_dashboard_historic_duel_list) protected RecyclerView historicDuelList;

    @NonNull private InteractionListener listener;
    /**
     * This is set from the activity in the constructor. setupRecyclerViews uses it for the layout
     * manager and resources without a null check.
     */
    @Nullable Context applicationContext;

    public DuelDashboardViewImplementation(@Nonnull final Activity activity, @NonNull final InteractionListener listener) {
        this.listener = listener;
        applicationContext = activity.getApplicationContext();
        // Swaps the activity's pending window animation for the push-left pair.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Binding runs last, after listener and context are stored, so the view is fully built
        // before any show call can reach its fields.
        inject(activity);
    }

    void inject(@Nonnull final Activity activity) {
        // Resolves every bound field and click handler from the activity's view tree, so the
        // activity's layout must already be set; a missing required id throws here.
        ButterKnife.bind(this, activity);
    }

    @Override
    public void showUserInformation(final DuelDashboardUserInfo userInfo) {
        userName.setText(userInfo.name);
        // The image is always the launcher icon, whatever userInfo holds; only the name comes from
        // the model.
        userImage.setImageResource(R.drawable.ic_launcher);
    }

    @Override
    public void showTheirDuels(final List<DuelDashboardItemModel> models) {
        theirHeader.setStyle(DuelDashboardHeaderItemView.Style.THEIRS);
        // A new adapter is made on each call, so a repeated call replaces the list's adapter
        // instead of updating the old one.
        setupRecyclerViews(theirDuelList, new DuelDashboardTheirDuelsAdapter(theirDuelClickListener), models);
    }

    @Override
    public void showYourDuels(final List<DuelDashboardItemModel> models) {
        yourHeader.setStyle(DuelDashboardHeaderItemView.Style.YOURS);
        setupRecyclerViews(yourDuelList, new DuelDashboardYourDuelsAdapter(yourDuelClickListener), models);
    }

    @Override
    public void showHistoricDuels(final List<? extends DuelDashboardItemModel> models) {
        historicHeader.setStyle(DuelDashboardHeaderItemView.Style.HISTORIC);
        setupRecyclerViews(historicDuelList, new DuelDashboardHistoricDuelsAdapter(historicDuelClickListener), models);
    }

    void setupRecyclerViews(@NonNull final RecyclerView recyclerView,
                            @NonNull final DuelDashboardAdapter adapter,
                            @NonNull final List<? extends DuelDashboardItemModel> models) {
        // Data goes into the adapter first because the height below is derived from its item
        // count.
        adapter.update(models);
        recyclerView.setLayoutManager(new LinearLayoutManager(applicationContext));
        // Fixed size is off because the list's height changes with the number of items each call
        // passes in.
        recyclerView.setHasFixedSize(false);

        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        final Resources res = applicationContext.getResources();
        // The height is item count times per-item pixel height; for example, 3 items at 72 px give
        // 216 px, so the list shows every row without scrolling itself. The cast above requires
        // the list's parent to be a LinearLayout.
        lp.height = adapter.getItemCount() * res.getDimensionPixelSize(adapter.getItemHeightResource());
        recyclerView.setLayoutParams(lp);

        // The adapter is attached last, after the data, layout manager and height are in place.
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.duel_dashboard_start_button)
    protected void onStartClicked() {
        listener.onStartDuelClicked();
    }

    @OnClick(R.id.duel_tmp_start_game_button)
    protected void onTmpStartHsGameClicked() {
        listener.onStartGameClicked();
    }

    /**
     * Field initializers run before the constructor body, so these forwarders exist by the time
     * any show method hands one to an adapter.
     */
    DuelDashboardAdapter.OnDuelClickedListener yourDuelClickListener = new DuelDashboardAdapter.OnDuelClickedListener() {
        @Override public void onDuelClicked(@Nonnull final DuelDashboardItemModel model) {
            listener.onYourDuelClicked(model);
        }
    };

    DuelDashboardAdapter.OnDuelClickedListener theirDuelClickListener = new DuelDashboardAdapter.OnDuelClickedListener() {
        @Override public void onDuelClicked(@Nonnull final DuelDashboardItemModel model) {
            listener.onTheirDuelClicked(model);
        }
    };

    DuelDashboardAdapter.OnDuelClickedListener historicDuelClickListener = new DuelDashboardAdapter.OnDuelClickedListener() {
        @Override public void onDuelClicked(@Nonnull final DuelDashboardItemModel model) {
            listener.onHistoricDuelClicked(model);
        }
    };

    /**
     * Receives every user action on the dashboard; the row callbacks get the model of the clicked
     * item.
     */
    public interface InteractionListener {
        void onStartDuelClicked();
        void onYourDuelClicked(@NonNull DuelDashboardItemModel model);
        void onTheirDuelClicked(@NonNull DuelDashboardItemModel model);
        void onHistoricDuelClicked(@NonNull DuelDashboardItemModel model);
        void onStartGameClicked();
    }
}
