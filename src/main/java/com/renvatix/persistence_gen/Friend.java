/*
 * Holds one FRIEND row as three nullable strings, with the user code serving as the row key in
 * FriendDao.
 */
package com.renvatix.persistence_gen;

/**
 * Row of FRIEND; the friend's user code is its key.
 */
public class Friend {
    private String userCode;
    private String name;
    private String profilePictureUrl;

    public Friend() {
    }

    /**
     * All three arguments are strings, so swapping them still compiles. The order must be user
     * code, name, picture URL, as FriendDao.readEntity passes them.
     */
    public Friend(String userCode, String name, String profilePictureUrl) {
        this.userCode = userCode;
        this.name = name;
        this.profilePictureUrl = profilePictureUrl;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }
}
