/*
 * Immutable pair of a user code and a display name; the name may be null, as UserDataInteractor
 * builds it.
 */
package com.renvatix.duel.flow;

/**
 * One side of a duel: the player's code and display name, sent as a friend is.
 */
public class Player {
    private final String userCode;
    private final String name;

    public Player(String userCode, String name) {
        this.userCode = userCode;
        this.name = name;
    }

    public String getCode() {
        return userCode;
    }

    public String getName() {
        return name;
    }
}
