/*
 * Holds one friend's user code, name and picture URL and turns them into a Friend persistence
 * entity. No constructor or setter here fills the fields, so they stay null unless set from
 * outside the class, and toFriend copies whatever they hold, nulls included.
 */
package com.renvatix.communication_v2.models.duel;

import com.renvatix.persistence_gen.Friend;

public class FriendJson
{
    private String userCode;

    private String name;

    private String profilePictureUrl;



    public String getUserCode()
    {
        return userCode;
    }


    public String getName()
    {
        return name;
    }


    public String getProfilePictureUrl()
    {
        return profilePictureUrl;
    }



    public Friend toFriend()
    {
        Friend friend = new Friend();

        friend.setUserCode(getUserCode());

        friend.setName(getName());

        friend.setProfilePictureUrl(getProfilePictureUrl());

        return friend;
    }



    @Override
    public String toString()
    {
        return "FriendJson{" +
                "userCode='" + userCode + '\'' +
                ", name='" + name + '\'' +
                ", profilePictureUrl='" + profilePictureUrl + '\'' +
                '}';
    }
}
