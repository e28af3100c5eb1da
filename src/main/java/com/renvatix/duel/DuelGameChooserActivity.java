/*
 * Lets the player spin a category wheel to pick the next duel game. onCreate builds a header
 * presenter over the shared DuelFlowHolder and user data, which is bound only between onResume and
 * onPause, and registers the activity as the wheel's listener. A spin click picks a category index
 * and the wheel animates to that sector. When the spin finishes, the index becomes a category, a
 * random game of that category is stored in the flow holder, and the round-start screen opens
 * before this one finishes.
 */
package com.renvatix.duel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.renvatix.R;
import com.renvatix.common.L;
import com.renvatix.duel.flow.DuelFlowHolder;
import com.renvatix.duel.flow.Player;
import com.renvatix.duel.flow.RandomDuelGameGenerator;
import com.renvatix.duel.view.round_header.DuelAvatarsView;
import com.renvatix.duel.view.round_header.DuelHeaderPresenter;
import com.renvatix.duel.view.round_header.DuelHeaderView;
import com.renvatix.duel.view.round_header.DuelRoundPresenterImpl;
import com.renvatix.duel.view.round_header.UserDataInteractor;
import com.renvatix.duel.view.wheel.SpinningWheel;
import com.renvatix.models.duel.DuelGameCategoryChooser;
import com.renvatix.models.enums.GameCategory;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.user.UserData;
import com.renvatix.screens.BaseToolbarActivity;

public class DuelGameChooserActivity extends BaseToolbarActivity implements DuelHeaderView, SpinningWheel.SpinListener {
    @Bind(R.id.view_spinning_wheel)
    SpinningWheel spinningWheel;
    @Bind(R.id.view_duel_avatar)
    DuelAvatarsView duelAvatarsView;
    UserData userData;

    private DuelGameCategoryChooser duelGameCategoryChooser;
    /**
     * Holds the sector requested by the latest spin; the wheel target and the category looked up
     * in onSpinFinished both come from this one index, so they match.
     */
    private int categoryIndex = -1;
    private DuelFlowHolder duelFlowHolder;
    private DuelHeaderPresenter duelHeaderPresenter;
    private UserDataInteractor userDataInteractor;

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, DuelGameChooserActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject must run before the presenter is built, because it supplies the flow holder and
        // interactor the constructor takes.
        inject();
        duelHeaderPresenter = new DuelRoundPresenterImpl(duelFlowHolder, userDataInteractor);
        spinningWheel.setListener(this);
        duelGameCategoryChooser = new DuelGameCategoryChooser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        duelHeaderPresenter.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        duelHeaderPresenter.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duel_game_chooser;
    }

    @Override
    public void onSpinFinished() {
        GameCategory category = duelGameCategoryChooser.getCategoryById(categoryIndex);
        L.t("Chosen category: " + category);
        RandomDuelGameGenerator randomDuelGameGenerator = new RandomDuelGameGenerator();
        GameId randomGameId = randomDuelGameGenerator.getRandomGame(category);
        // Storing the game id in the shared holder is how DuelStartGameActivity learns which game
        // to show.
        duelFlowHolder.setGameId(randomGameId);
        DuelStartGameActivity.showActivityForRoundStart(this);
        finish();
    }

    @Override
    public void onSpinClicked() {
        categoryIndex = duelGameCategoryChooser.getRandomCategoryIndex();
        spinningWheel.spinToSector(categoryIndex);
    }

    @Override
    public void onFakeSpinClicked(int sectorIndex) {
        categoryIndex = sectorIndex;
        spinningWheel.spinToSector(categoryIndex);
    }

    @Override
    public void showPlayers(Player leftPlayer, Player rightPlayer) {
        duelAvatarsView.setPlayerOne(leftPlayer);
        duelAvatarsView.setPlayerTwo(rightPlayer);
    }

    @Override
    public void showRoundNumber(int roundNumber) {
        // Round numbers from the presenter are shown one-based, so round 0 displays as 1.
        duelAvatarsView.setRoundNumberAsTitle(roundNumber + 1);
    }

    private void inject() {
        duelFlowHolder = DuelFlowHolder.getInstance();
        userData = UserData.getInstance();
        userDataInteractor = new UserDataInteractor(userData);
    }
}
