/*
 * Spins the duel wheel with the players and round taken from DuelFlowHolder and checks the header,
 * the category toast, the stored game and the move to the start screen. The chosen category is
 * recomputed from the end state of the wheel's animation, so the test does not depend on which
 * angle the spin picked.
 */
package com.renvatix.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.renvatix.BackendStandIn;
import com.renvatix.R;
import com.renvatix.duel.flow.DuelFlowHolder;
import com.renvatix.duel.flow.Player;
import com.renvatix.models.enums.GameCategory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DuelGameChooserActivityTest {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    @Test
    public void aSpinStoresAGameOfTheSectorsCategoryAndOpensTheStartScreen() {
        String me = backend.signUpAppUser();
        DuelFlowHolder holder = DuelFlowHolder.getInstance();
        holder.setPlayerOne(new Player("OTHER2", "Other"));
        // The user is stored as player two, yet the header below shows it on the left.
        holder.setPlayerTwo(new Player(me, "Me"));
        holder.setRound(2);

        DuelGameChooserActivity activity = Robolectric.setupActivity(DuelGameChooserActivity.class);
        assertEquals("Me", text(activity, R.id.text_duel_player_one));
        assertEquals("Other", text(activity, R.id.text_duel_player_two));
        // The stored round 2 is shown as round 3.
        assertEquals("Round 3", text(activity, R.id.text_duel_round_title));

        activity.findViewById(R.id.button_spin).performClick();
        Animation spin = activity.findViewById(R.id.image_wheel_background).getAnimation();
        // Advances the main looper by three seconds, which the test expects to cover the whole
        // spin and its end handling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The wheel's end angle decides the sector under the pointer at the top.
        Transformation end = new Transformation();
        // A time far past the animation's end yields its final transformation.
        spin.getTransformation(Long.MAX_VALUE, end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        // atan2 of the skew and scale entries of the rotation matrix gives the wheel's angle in
        // degrees, between -180 and 180.
        double angle = Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        // The wheel is split into sectors of 72 degrees. For example, an angle of 100 gives (360 -
        // 100) % 360 = 260, and 260 / 72 = 3.6, so index 3. An angle of -30 gives 390 % 360 = 30,
        // so index 0.
        GameCategory category = GameCategory.values()[(int) (((360 - angle) % 360 + 360) % 360 / 72)];
        assertEquals("Chosen category: " + category, ShadowToast.getTextOfLatestToast());
        // The game stored in the holder must belong to that category.
        assertTrue(category.getGames().contains(holder.getGameId().get()));
        // The spin button is enabled again once the spin has ended.
        assertTrue(activity.findViewById(R.id.button_spin).isEnabled());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuelStartGameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static String text(DuelGameChooserActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
