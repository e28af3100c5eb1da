/*
 * Holds one set of DAOs bound to a single database and identity-scope choice. For each DAO, the
 * constructor copies its config from the master's shared map and gives the copy its own identity
 * scope. It then builds the DAO on that copy and registers it under its entity class, so the
 * session's entity-level methods can find it. The getters return these same instances for the
 * session's life. Because every config is cloned, caches of loaded entities belong to one session
 * while the database is shared.
 */
package com.renvatix.persistence_gen;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries this session's identity scope.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig loginDataDaoConfig;
    private final DaoConfig workoutDaoConfig;
    private final DaoConfig gameSessionDaoConfig;
    private final DaoConfig gameDaoConfig;
    private final DaoConfig levelResultDaoConfig;
    private final DaoConfig lastResultsDaoConfig;
    private final DaoConfig abTestDaoConfig;
    private final DaoConfig friendDaoConfig;

    /**
     * Built once in the constructor and returned by the getters; every DAO receives this session
     * as its owner.
     */
    private final UserDao userDao;
    private final LoginDataDao loginDataDao;
    private final WorkoutDao workoutDao;
    private final GameSessionDao gameSessionDao;
    private final GameDao gameDao;
    private final LevelResultDao levelResultDao;
    private final LastResultsDao lastResultsDao;
    private final AbTestDao abTestDao;
    private final FriendDao friendDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone() leaves the master's entry untouched, so initIdentityScope below changes only
        // this session. A DAO class never registered in DaoMaster gives null here, and the clone
        // call then throws NullPointerException.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        loginDataDaoConfig = daoConfigMap.get(LoginDataDao.class).clone();
        loginDataDaoConfig.initIdentityScope(type);

        workoutDaoConfig = daoConfigMap.get(WorkoutDao.class).clone();
        workoutDaoConfig.initIdentityScope(type);

        gameSessionDaoConfig = daoConfigMap.get(GameSessionDao.class).clone();
        gameSessionDaoConfig.initIdentityScope(type);

        gameDaoConfig = daoConfigMap.get(GameDao.class).clone();
        gameDaoConfig.initIdentityScope(type);

        levelResultDaoConfig = daoConfigMap.get(LevelResultDao.class).clone();
        levelResultDaoConfig.initIdentityScope(type);

        lastResultsDaoConfig = daoConfigMap.get(LastResultsDao.class).clone();
        lastResultsDaoConfig.initIdentityScope(type);

        abTestDaoConfig = daoConfigMap.get(AbTestDao.class).clone();
        abTestDaoConfig.initIdentityScope(type);

        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its identity
        // scope from the config it is given.
        userDao = new UserDao(userDaoConfig, this);
        loginDataDao = new LoginDataDao(loginDataDaoConfig, this);
        workoutDao = new WorkoutDao(workoutDaoConfig, this);
        gameSessionDao = new GameSessionDao(gameSessionDaoConfig, this);
        gameDao = new GameDao(gameDaoConfig, this);
        levelResultDao = new LevelResultDao(levelResultDaoConfig, this);
        lastResultsDao = new LastResultsDao(lastResultsDaoConfig, this);
        abTestDao = new AbTestDao(abTestDaoConfig, this);
        friendDao = new FriendDao(friendDaoConfig, this);

        // Maps each entity class to its DAO, so entity-level calls on the session such as insert
        // or delete pick the right table.
        registerDao(User.class, userDao);
        registerDao(LoginData.class, loginDataDao);
        registerDao(Workout.class, workoutDao);
        registerDao(GameSession.class, gameSessionDao);
        registerDao(Game.class, gameDao);
        registerDao(LevelResult.class, levelResultDao);
        registerDao(LastResults.class, lastResultsDao);
        registerDao(AbTest.class, abTestDao);
        registerDao(Friend.class, friendDao);
    }

    /**
     * The getters return the shared per-session instance; no new DAO is created per call.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public LoginDataDao getLoginDataDao() {
        return loginDataDao;
    }

    public WorkoutDao getWorkoutDao() {
        return workoutDao;
    }

    public GameSessionDao getGameSessionDao() {
        return gameSessionDao;
    }

    public GameDao getGameDao() {
        return gameDao;
    }

    public LevelResultDao getLevelResultDao() {
        return levelResultDao;
    }

    public LastResultsDao getLastResultsDao() {
        return lastResultsDao;
    }

    public AbTestDao getAbTestDao() {
        return abTestDao;
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }
}
