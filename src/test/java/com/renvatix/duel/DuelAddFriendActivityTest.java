package com.renvatix.duel;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvatix.BackendStandIn;
import com.renvatix.R;
import com.renvatix.persistence.DbHelper;
import com.renvatix.stubs.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuelAddFriendActivityTest {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    @Test
    public void findsAFriendByCodeStoresItAndOpensTheFriendList() throws Exception {
        // Two accounts are needed: the app user whose code the screen shows, and another one to
        // look up.
        String myCode = backend.signUpAppUser();
        BackendServer.Account friend = backend.signUpOtherUser();
        DuelAddFriendActivity activity = Robolectric.setupActivity(DuelAddFriendActivity.class);

        assertEquals(myCode, activity.textMyUserCode.getText().toString());

        activity.findViewById(R.id.button_share_code).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the fixed body with the user's own code appended.
        assertEquals("Body: Hey friend, that's my code: " + myCode, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.textCode.setText(friend.code);
        activity.textCode.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The test waits for the found-friend container rather than a fixed time, because the
        // lookup answers asynchronously.
        BackendStandIn.idleUntil(() -> activity.containerFoundFriend.getVisibility() == View.VISIBLE);
        // Typing the sixth character looked the code up; the send key after it started no second lookup.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The one dialog shown during the lookup has been dismissed by the time the result is on
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(friend.name, ((TextView) activity.findViewById(R.id.text_view_friend_name)).getText().toString());
        // The friend is stored under its code, so the DAO loads it by that code.
        assertEquals(friend.name, DbHelper.getInstance().getDaoSession().getFriendDao().load(friend.code).getName());

        activity.containerFoundFriend.performClick();
        assertEquals(DuelFriendListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Butter Knife's click debouncing is shared by all views until the main looper runs again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnknownCodeAndAShortCodeSentShowErrors() throws Exception {
        backend.signUpAppUser();
        DuelAddFriendActivity activity = Robolectric.setupActivity(DuelAddFriendActivity.class);

        activity.textCode.setText("000000");
        // Six characters start a lookup without the send key; the server rejects this code and the
        // screen reports it in a toast.
        BackendStandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("WrongCode : Wrong user code", ShadowToast.getTextOfLatestToast());
        // A rejected code leaves the found-friend container hidden.
        assertEquals(View.GONE, activity.containerFoundFriend.getVisibility());

        // Five characters sent with the send key are refused before any request, so the toast is
        // already there without idling.
        activity.textCode.setText("ABCDE");
        activity.textCode.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("Invalid code, length should be 6", ShadowToast.getTextOfLatestToast());
    }
}
