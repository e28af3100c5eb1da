/*
 * Launches the placeholder duel game through its static starter and checks that the intent targets
 * it and that its finish button shows a toast.
 */
package com.renvatix.duel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renvatix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DummyDuelGameTest {

    @Test
    public void opensFromItsIntentAndFinishShowsToast() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DummyDuelGame.showActivity(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(DummyDuelGame.class.getName(), intent.getComponent().getClassName());

        // Building the activity from the captured intent gives it the same extras the starter set.
        DummyDuelGame activity = Robolectric.buildActivity(DummyDuelGame.class, intent).setup().get();
        activity.findViewById(R.id.button_finish_game).performClick();
        // Idling the main looper lets the click handling and the toast run before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Finish game", ShadowToast.getTextOfLatestToast());
    }
}
