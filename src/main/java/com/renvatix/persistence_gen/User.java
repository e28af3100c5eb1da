package com.renvatix.persistence_gen;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvatix.common.L;
import com.renvatix.common.Utils;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity for one user row with lazily loaded relations. Relation getters and delete, update and
 * refresh throw DaoException until a DaoSession is attached through __setDaoSession.
 */
public class User {

    private long id;
    private int points;
    private boolean soundEnabled;
    private boolean showRatingRequest;
    private boolean configsLoaded;
    private boolean isExplanationDialogShowed;

    private int previousSessionsPoints;
    private boolean accountActive;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    private LoginData loginData;
    /**
     * Holds the id that loginData was loaded for. Null means it has never been resolved. When this
     * differs from id, the next getLoginData call reloads.
     */
    private Long loginData__resolvedKey;

    /**
     * Null means not loaded yet. Each reset method puts its list back to null.
     */
    private List<Workout> workoutList;
    private List<GameSession> gameSessionList;
    private List<Game> gameList;
    private String token;

    public User() {
    }

    public User(long id) {
        this.id = id;
    }

    /**
     * Arguments follow this order, which puts accountActive before previousSessionsPoints, not the
     * field order. Positional callers must match it.
     */
    public User(long id, int points, boolean soundEnabled, boolean showRatingRequest, boolean configsLoaded, boolean isExplanationDialogShowed, boolean accountActive, int previousSessionsPoints, String token) {
        this.id = id;
        this.points = points;
        this.soundEnabled = soundEnabled;
        this.showRatingRequest = showRatingRequest;
        this.configsLoaded = configsLoaded;
        this.isExplanationDialogShowed = isExplanationDialogShowed;
        this.accountActive = accountActive;
        this.previousSessionsPoints = previousSessionsPoints;
        this.token = token;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. After that, delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean getSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean getShowRatingRequest() {
        return showRatingRequest;
    }

    public void setShowRatingRequest(boolean showRatingRequest) {
        this.showRatingRequest = showRatingRequest;
    }

    public boolean getConfigsLoaded() {
        return configsLoaded;
    }

    public void setConfigsLoaded(boolean configsLoaded) {
        this.configsLoaded = configsLoaded;
    }

    public boolean getIsExplanationDialogShowed() {
        return isExplanationDialogShowed;
    }

    public void setIsExplanationDialogShowed(boolean isExplanationDialogShowed) {
        this.isExplanationDialogShowed = isExplanationDialogShowed;
    }

    public boolean getAccountActive() {
        return accountActive;
    }

    public void setAccountActive(boolean accountActive) {
        this.accountActive = accountActive;
    }

    public int getPreviousSessionsPoints() {
        return previousSessionsPoints;
    }

    public void setPreviousSessionsPoints(int previousSessionsPoints) {
        this.previousSessionsPoints = previousSessionsPoints;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // Only the call is logged, never the token value.
        L.d("User.setToken");
        this.token = token;
    }

    /** To-one relationship, resolved on first access. */
    public LoginData getLoginData() {
        // LoginData shares the user's primary key, so the user's own id is the lookup key. After
        // setId, the cached value no longer matches and is loaded again.
        long __key = id;
        if (loginData__resolvedKey == null || !loginData__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LoginDataDao targetDao = daoSession.getLoginDataDao();
            // The load runs outside the lock. It may yield null when no LoginData row has this id,
            // and that null is cached against the key.
            LoginData loginDataNew = targetDao.load(__key);
            synchronized (this) {
                loginData = loginDataNew;
            	loginData__resolvedKey = __key;
            }
        }
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        if (loginData == null) {
            // The link is the user's own id, so it cannot be cleared.
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.loginData = loginData;
            // Setting the relation rewrites this user's id to the LoginData id. Lists already
            // loaded under the old id stay until they are reset.
            id = loginData.getId();
            loginData__resolvedKey = id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Workout> getWorkoutList() {
        if (workoutList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WorkoutDao targetDao = daoSession.getWorkoutDao();
            // The query runs outside the lock, so two threads may both query. The re-check below
            // keeps the first result and discards the other.
            List<Workout> workoutListNew = targetDao._queryUser_WorkoutList(id);
            synchronized (this) {
                if(workoutList == null) {
                    workoutList = workoutListNew;
                }
            }
        }
        return workoutList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWorkoutList() {
        workoutList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GameSession> getGameSessionList() {
        if (gameSessionList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GameSessionDao targetDao = daoSession.getGameSessionDao();
            List<GameSession> gameSessionListNew = targetDao._queryUser_GameSessionList(id);
            synchronized (this) {
                if(gameSessionList == null) {
                    gameSessionList = gameSessionListNew;
                }
            }
        }
        return gameSessionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGameSessionList() {
        gameSessionList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Game> getGameList() {
        if (gameList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GameDao targetDao = daoSession.getGameDao();
            List<Game> gameListNew = targetDao._queryUser_GameList(id);
            synchronized (this) {
                if(gameList == null) {
                    gameList = gameListNew;
                }
            }
        }
        return gameList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGameList() {
        gameList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Goes through getLoginData, so a detached user throws DaoException here instead of returning
     * false.
     */
    public boolean isPremiumWebAccount() {
        return checkPremiumWebLoginData(getLoginData());
    }

    /**
     * Checks whether current account has valid premium data, based on {@link LoginData}
     */
    private boolean checkPremiumWebLoginData(@Nullable final LoginData loginData) {
        // Premium needs a LoginData row and both times positive, with the expiry not before server
        // time. With equal values, for example 1000 and 1000, the result is premium. A missing,
        // empty or zero time gives false.
        boolean isPremium = false;

        if (loginData != null) {
            final String premiumUntil = loginData.getPremiumUntil();
            final String currentServerTime = loginData.getCurrentServerTime();

            // Both strings go through the same conversion, so they are compared in one unit
            // whatever the variable names say.
            long premiumUntilInSeconds = premiumUntil == null ? 0L : convertToMs(premiumUntil);
            long currentServerTimeMs = (currentServerTime == null) ? 0L : convertToMs(currentServerTime);

            final boolean premiumExpirationDefined = premiumUntilInSeconds > 0;
            final boolean currentServerTimeDefined = currentServerTimeMs > 0;

            if (premiumExpirationDefined && currentServerTimeDefined && (premiumUntilInSeconds >= currentServerTimeMs)) {
                isPremium = true;
            }
        }

        return isPremium;
    }

    private long convertToMs(final String time) {
        // Null or empty input yields 0, which the caller reads as "not defined".
        return TextUtils.isEmpty(time) ? 0L : Utils.convertBackendTimeToSeconds(time);
    }
}
