/*
 * Callers create these only through the static factories, because the constructor is protected and
 * reachable just from subclasses such as the friend errors. Being a RuntimeException, they need no
 * throws clauses.
 */
package com.renvatix.models.duel;

import android.database.SQLException;

import java.io.IOException;

/**
 * An error of a duel or friend call, named by what failed; the cause is kept.
 */
public class DuelError extends RuntimeException {
    protected DuelError(String message, Throwable cause) {
        super(message, cause);
    }

    public static DuelError databaseError(SQLException e) {
        return new DuelError("Database error", e);
    }

    public static DuelError unexpectedError(Throwable t) {
        return new DuelError("Unexpected error", t);
    }

    public static DuelError communicationError(Throwable cause) {
        return new DuelError("Communication error", cause);
    }

    public static DuelError networkError(IOException e) {
        return new DuelError("Network error", e);
    }
}
