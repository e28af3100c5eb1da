/*
 * Starts a game from its intent model. startWith puts the model into the intent as a Serializable
 * extra, and onCreate hands it to a new BaseGameModeFragment. That fragment goes straight into the
 * window's content view, because this activity has no layout of its own.
 */
package com.renvatix.screens.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.renvatix.models.game_intent.BaseGameIntentModel;
import com.renvatix.screens.games.base.BaseGameModeFragment;

/**
 * Plays the game of its intent model in a game mode fragment.
 */
public class GameActivity extends FragmentActivity {

    /**
     * Key of the model in the intent's extras, read back in onCreate.
     */
    private static final String EXTRA_GAME_INTENT_MODEL = "gameIntentModel";

    public static void startWith(Context context, BaseGameIntentModel model) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(EXTRA_GAME_INTENT_MODEL, model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            BaseGameIntentModel model = (BaseGameIntentModel) getIntent().getSerializableExtra(EXTRA_GAME_INTENT_MODEL);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, BaseGameModeFragment.newInstance(model))
                    .commit();
        }
    }
}
