/*
 * Presenter that fills the bound dashboard view with fixed data built in code: a user name, one
 * three-entry list for your duels, another for their duels, and a three-entry historic list. Each
 * bind builds new lists. unbind drops the view reference, so the view field is null again until
 * the next bind.
 */
package com.renvatix.screens.duel.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvatix.screens.duel.model.DuelDashboardHistoricItemModel;
import com.renvatix.screens.duel.model.DuelDashboardItemModel;
import com.renvatix.screens.duel.model.DuelDashboardUserInfo;

import java.util.ArrayList;
import java.util.List;

public class DuelDashboardPresenterImplementation implements DuelDashboardPresenter {
    @Nullable protected DuelDashboardView view;

    /**
     * The view is stored first, and then each show call goes to it. The two duel sections get
     * separate list instances from separate calls, even though their contents are equal.
     */
    @Override public void bind(@NonNull final DuelDashboardView duelDashboardView) {
        view = duelDashboardView;

        view.showUserInformation(new DuelDashboardUserInfo("Zz Top"));
        view.showYourDuels(createSampleItems());
        view.showTheirDuels(createSampleItems());
        view.showHistoricDuels(createSampleHistoricItems());
    }

    private List<DuelDashboardItemModel> createSampleItems() {
        ArrayList<DuelDashboardItemModel> result = new ArrayList<>();
        result.add(new DuelDashboardItemModel("Alice", "1 - 2"));
        result.add(new DuelDashboardItemModel("Bob", "2 - 1"));
        result.add(new DuelDashboardItemModel("Eve", "0 - 3"));
        return result;
    }

    private List<DuelDashboardHistoricItemModel> createSampleHistoricItems() {
        ArrayList<DuelDashboardHistoricItemModel> result = new ArrayList<>();
        result.add(new DuelDashboardHistoricItemModel("Alice", "Bob", "1 - 2"));
        result.add(new DuelDashboardHistoricItemModel("Bob", "Eve", "2 - 1"));
        result.add(new DuelDashboardHistoricItemModel("Eve", "Alice", "0 - 3"));
        return result;
    }

    /**
     * Clearing the view is the only teardown, because the presenter keeps no other state; bind can
     * be called again afterwards.
     */
    @Override public void unbind() {
        view = null;
    }
}
