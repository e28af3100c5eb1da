package com.renvatix.duel;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatix.BackendStandIn;
import com.renvatix.R;
import com.renvatix.models.user.UserData;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.Friend;
import com.renvatix.persistence_gen.FriendDao;
import com.renvatix.stubs.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuelFriendListActivityTest {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    @Test
    public void listsTheUsersFriendsFromTheServerStoresThemAndOpensADuel() throws Exception {
        backend.signUpAppUser();
        BackendServer server = backend.server();
        // Signing up with the app's token again returns the app user's own account, which the
        // friendships below need.
        BackendServer.Account me = server.signUp(UserData.getInstance().getToken());
        BackendServer.Account ann = backend.signUpOtherUser();
        BackendServer.Account bob = backend.signUpOtherUser();
        // Friendships count in both directions: this one was made by the user and the next one
        // towards the user, while the third pairs two other accounts and must not appear.
        server.addFriend(me, ann.code);
        server.addFriend(bob, me.code);
        server.addFriend(backend.signUpOtherUser(), ann.code);
        FriendDao friendDao = DbHelper.getInstance().getDaoSession().getFriendDao();
        // A stale row the server does not know; it must be gone once the list is fetched.
        friendDao.insert(new Friend("OLD111", "Old", null));

        DuelFriendListActivity activity = Robolectric.setupActivity(DuelFriendListActivity.class);
        ListView list = activity.listView;
        ListAdapter adapter = list.getAdapter();
        BackendStandIn.idleUntil(() -> adapter.getCount() > 0);

        // There are two rows, one per friend, and position 1 holds the account that added the
        // user.
        assertEquals(2, adapter.getCount());
        TextView name = adapter.getView(1, null, list).findViewById(R.id.text_view_friend_name);
        assertEquals(bob.name, name.getText().toString());
        Set<String> stored = new HashSet<>();
        for (Friend friend : friendDao.loadAll()) {
            stored.add(friend.getUserCode());
        }
        // The stored codes are exactly the fetched friends, so the stale row was removed.
        assertEquals(Set.of(ann.code, bob.code), stored);

        list.performItemClick(null, 0, 0);
        assertEquals(DuelMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
