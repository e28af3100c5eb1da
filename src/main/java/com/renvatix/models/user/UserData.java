/*
 * Eager singleton over the USER and LOGIN_DATA tables. Every method goes through getUser, which
 * loads all users and uses the first, inserting an empty one if there are none. Writes go straight
 * to the DAOs, so token and login changes are stored at once.
 */
package com.renvatix.models.user;

import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.LoginData;
import com.renvatix.persistence_gen.User;
import com.renvatix.persistence_gen.UserDao;

import java.util.List;

/**
 * The current user: the single USER row and its backend login data. Each call reads the database,
 * so nothing goes stale.
 */
public class UserData {
    private static final UserData INSTANCE = new UserData();

    /**
     * Package-private; other code reaches the single instance through getInstance.
     */
    UserData() {
    }

    public static UserData getInstance() {
        return INSTANCE;
    }

    private static UserDao getUserDao() {
        return DbHelper.getInstance().getDaoSession().getUserDao();
    }

    /** The first USER row, made on first use. */
    private User getUser() {
        // Loads every row to take the first; on an empty table it inserts a new row, and the
        // insert fills in that row's id.
        List<User> users = getUserDao().loadAll();
        if (users.isEmpty()) {
            User user = new User();
            getUserDao().insert(user);
            return user;
        }
        return users.get(0);
    }

    /** Null until the user has signed up with the backend. */
    public LoginData getLoginData() {
        return getUser().getLoginData();
    }

    /**
     * True exactly when login data is stored for the user.
     */
    public boolean isLoggedIn() {
        return getLoginData() != null;
    }

    /** The user's own code, the one friends type in; null before sign-up. */
    public String getPlayerCode() {
        LoginData loginData = getLoginData();

        return loginData == null ? null : loginData.getUserCode();
    }

    /** Stores the login data under the user's own id. */
    public void setLoginData(LoginData loginData) {
        User user = getUser();

        // The login row takes the user's id as its key, so insertOrReplace overwrites this user's
        // earlier login data instead of adding a second row.
        loginData.setId(user.getId());
        DbHelper.getInstance().getDaoSession().getLoginDataDao().insertOrReplace(loginData);
        user.setLoginData(loginData);
    }

    /** Sets the user's previous sessions' points back to 0. */
    public void resetPreviousSessionsPoints() {
        User user = getUser();

        // Written with update right away, so the reset is kept in the database.
        user.setPreviousSessionsPoints(0);
        getUserDao().update(user);
    }

    public String getToken() {
        return getUser().getToken();
    }

    public void setToken(String token) {
        User user = getUser();

        user.setToken(token);
        getUserDao().update(user);
    }
}
