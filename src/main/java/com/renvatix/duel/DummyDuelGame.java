/*
 * Opens a screen with the dummy_duel_game_activity layout; its finish-game button only passes the
 * text "Finish game" to L.t. showActivity starts the screen from any given context.
 */
package com.renvatix.duel;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.renvatix.R;
import com.renvatix.common.L;
import com.renvatix.screens.BaseButterKnifeBoundActivity;

public class DummyDuelGame extends BaseButterKnifeBoundActivity {
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, DummyDuelGame.class);

        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.dummy_duel_game_activity;
    }

    @OnClick(R.id.button_finish_game)
    void onClickFinishGame() {
        L.t("Finish game");
    }
}
