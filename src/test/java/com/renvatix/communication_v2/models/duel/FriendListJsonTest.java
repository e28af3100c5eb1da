/*
 * Parses friend-list JSON with plain Gson into FriendListJson and checks that toFriendList turns
 * each entry into a Friend, keeping list order and field values.
 */
package com.renvatix.communication_v2.models.duel;

import com.google.gson.Gson;
import com.renvatix.persistence_gen.Friend;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FriendListJsonTest {
    private final Gson gson = new Gson();

    @Test
    public void convertsEveryFriendInOrderAndKeepsAMissingPictureNull() {
        List<Friend> friends = gson.fromJson("{\"friends\":[{\"userCode\":\"ABC123\",\"name\":\"Ann\","
                + "\"profilePictureUrl\":\"http://127.0.0.1/a.png\"},{\"userCode\":\"XYZ789\",\"name\":\"Bob\"}]}",
                FriendListJson.class).toFriendList();

        assertEquals(2, friends.size());
        assertEquals("ABC123", friends.get(0).getUserCode());
        assertEquals("Ann", friends.get(0).getName());
        assertEquals("http://127.0.0.1/a.png", friends.get(0).getProfilePictureUrl());
        assertEquals("Bob", friends.get(1).getName());
        // The second entry has no profilePictureUrl key, so Gson leaves the field null and the
        // Friend gets null as well.
        assertNull(friends.get(1).getProfilePictureUrl());
    }

    @Test
    public void anEmptyListGivesNoFriends() {
        // An empty friends array gives an empty list, not null.
        assertTrue(gson.fromJson("{\"friends\":[]}", FriendListJson.class).toFriendList().isEmpty());
    }
}
