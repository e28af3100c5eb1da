/*
 * Compound view that inflates view_duel_avatars into itself and writes the round title and the two
 * names into its text views. Each part is set on its own, so an unset part keeps the layout's
 * text.
 */
package com.renvatix.duel.view.round_header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatix.R;
import com.renvatix.duel.flow.Player;

/**
 * The round's title above both players' names; player one is shown on the left.
 */
public class DuelAvatarsView extends LinearLayout {
    private final TextView textTitle;
    private final TextView textPlayerOne;
    private final TextView textPlayerTwo;

    public DuelAvatarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating first is needed, since the text views exist only in the inflated layout.
        inflate(context, R.layout.view_duel_avatars, this);
        textTitle = (TextView) findViewById(R.id.text_duel_round_title);
        textPlayerOne = (TextView) findViewById(R.id.text_duel_player_one);
        textPlayerTwo = (TextView) findViewById(R.id.text_duel_player_two);
    }

    public void setPlayerOne(Player player) {
        textPlayerOne.setText(player.getName());
    }

    public void setPlayerTwo(Player player) {
        textPlayerTwo.setText(player.getName());
    }

    public void setRoundNumberAsTitle(int roundNumber) {
        // The number goes into the format unchanged; turning a zero-based round into a shown one
        // is left to the caller.
        textTitle.setText(getContext().getString(R.string.duel_round_title, roundNumber));
    }
}
