/*
 * Represents one stored workout: its owning user's id, start and completion times, per-category
 * point totals, a limit, the last level played and a sync flag. WorkoutDao reads and writes these
 * fields, and uses startedAt as the row key. Once WorkoutDao attaches an instance through
 * __setDaoSession, delete, update and refresh pass it to that DAO, and getGameSessionList loads
 * and caches the sessions linked to this workout's startedAt. Without a session, those methods
 * throw DaoException.
 */
package com.renvatix.persistence_gen;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Workout {

    /**
     * Id of the owning user; WorkoutDao._queryUser_WorkoutList selects workouts by matching this
     * value.
     */
    private long userId;
    /**
     * Doubles as the primary key: WorkoutDao reads it as the key, and getGameSessionList uses it
     * to find this workout's sessions.
     */
    private long startedAt;
    /**
     * Zero means the workout has not been completed; isCompleted depends on this.
     */
    private long completedAt;
    private boolean assessment;
    private int logicPoints;
    private int memoryPoints;
    private int concentrationPoints;
    private int reactionPoints;
    private int speedPoints;
    private int limit;
    private int lastLevelPlayed;
    private boolean synced;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WorkoutDao myDao;

    /**
     * Cached result of the session query; null means not yet loaded, or cleared by
     * resetGameSessionList.
     */
    private List<GameSession> gameSessionList;

    public Workout() {
    }

    /**
     * Sets only the key and leaves every other field at its default (0 or false), which is enough
     * to address an existing row.
     */
    public Workout(long startedAt) {
        this.startedAt = startedAt;
    }

    public Workout(long userId, long startedAt, long completedAt, boolean assessment, int logicPoints, int memoryPoints, int concentrationPoints, int reactionPoints, int speedPoints, int limit, int lastLevelPlayed, boolean synced) {
        this.userId = userId;
        this.startedAt = startedAt;
        this.completedAt = completedAt;
        this.assessment = assessment;
        this.logicPoints = logicPoints;
        this.memoryPoints = memoryPoints;
        this.concentrationPoints = concentrationPoints;
        this.reactionPoints = reactionPoints;
        this.speedPoints = speedPoints;
        this.limit = limit;
        this.lastLevelPlayed = lastLevelPlayed;
        this.synced = synced;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so later delete, update or refresh calls throw instead
        // of using a stale DAO.
        myDao = daoSession != null ? daoSession.getWorkoutDao() : null;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public long getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(long completedAt) {
        this.completedAt = completedAt;
    }

    public boolean getAssessment() {
        return assessment;
    }

    public void setAssessment(boolean assessment) {
        this.assessment = assessment;
    }

    public int getLogicPoints() {
        return logicPoints;
    }

    public void setLogicPoints(int logicPoints) {
        this.logicPoints = logicPoints;
    }

    public int getMemoryPoints() {
        return memoryPoints;
    }

    public void setMemoryPoints(int memoryPoints) {
        this.memoryPoints = memoryPoints;
    }

    public int getConcentrationPoints() {
        return concentrationPoints;
    }

    public void setConcentrationPoints(int concentrationPoints) {
        this.concentrationPoints = concentrationPoints;
    }

    public int getReactionPoints() {
        return reactionPoints;
    }

    public void setReactionPoints(int reactionPoints) {
        this.reactionPoints = reactionPoints;
    }

    public int getSpeedPoints() {
        return speedPoints;
    }

    public void setSpeedPoints(int speedPoints) {
        this.speedPoints = speedPoints;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLastLevelPlayed() {
        return lastLevelPlayed;
    }

    public void setLastLevelPlayed(int lastLevelPlayed) {
        this.lastLevelPlayed = lastLevelPlayed;
    }

    public boolean getSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GameSession> getGameSessionList() {
        // The query runs outside the lock. Two threads may both run it, but the second null check
        // inside the lock keeps only the first list stored.
        if (gameSessionList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GameSessionDao targetDao = daoSession.getGameSessionDao();
            // Passes startedAt, the workout's key, as the value that linked sessions refer to.
            List<GameSession> gameSessionListNew = targetDao._queryWorkout_GameSessionList(startedAt);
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
        // Any list already handed out stays as it was; only the next getGameSessionList call
        // queries again.
        gameSessionList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guards all three active-entity operations, because myDao is set only by __setDaoSession
        // with a non-null session.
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

    public boolean isCompleted() {
        // Any positive timestamp counts as completed. For example, completedAt 0 gives false and
        // 1500 gives true; negative values also give false.
        return completedAt > 0l;
    }
}
