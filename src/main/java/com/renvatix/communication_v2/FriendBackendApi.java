/*
 * Wraps the friend endpoints of a given BackendService and converts their JSON replies to Friend
 * entities.
 */
package com.renvatix.communication_v2;

import com.renvatix.persistence_gen.Friend;

import java.util.List;

/**
 * Friend calls of the backend, converted to Friend entities. Both calls block, and a failure
 * throws RetrofitError.
 */
public class FriendBackendApi
{
    private final BackendService backendService;

    public FriendBackendApi(BackendService backendService)
    {
        this.backendService = backendService;
    }

    public Friend getFriendByCode(String code)
    {
        // Posting the code adds the friendship on the backend and returns the friend, so this is
        // not a read-only lookup.
        return backendService.addFriend(new UserCodePostJson(code)).toFriend();
    }

    public List<Friend> getFriendList()
    {
        return backendService.getFriends().toFriendList();
    }
}
