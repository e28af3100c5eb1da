/*
 * The presenter pushes the user's information and each section's list through these calls. The
 * historic section takes a list of any subtype, so a list of historic models fits without copying.
 */
package com.renvatix.screens.duel.mvp;

import com.renvatix.screens.duel.model.DuelDashboardItemModel;
import com.renvatix.screens.duel.model.DuelDashboardUserInfo;

import java.util.List;

/**
 * The dashboard screen as the presenter sees it: the user and the three sections of duels.
 */
public interface DuelDashboardView {
    void showUserInformation(DuelDashboardUserInfo userInfo);

    void showYourDuels(List<DuelDashboardItemModel> models);

    void showTheirDuels(List<DuelDashboardItemModel> models);

    void showHistoricDuels(List<? extends DuelDashboardItemModel> models);
}
