/*
 * Wraps a list of FriendJson and converts it into Friend entities, one per element, in the same
 * order.
 */
package com.renvatix.communication_v2.models.duel;

import com.renvatix.persistence_gen.Friend;

import java.util.ArrayList;
import java.util.List;

public class FriendListJson
{
    private List<FriendJson> friends;

    public List<FriendJson> getFriends()
    {
        return friends;
    }


    public List<Friend> toFriendList()
    {
        List<Friend> friendList = new ArrayList<>();

        // friends must not be null: a null list makes this loop throw NullPointerException, while
        // an empty list yields an empty result.
        for (FriendJson friendJson : getFriends())
        {
            Friend friend = friendJson.toFriend();

            friendList.add(friend);
        }

        return friendList;
    }


    @Override
    public String toString()
    {
        return "FriendListJson{" +
                "friends=" + friends +
                '}';
    }
}
