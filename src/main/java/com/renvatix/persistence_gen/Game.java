/*
 * Plain holder for one GAME row: an id, the owning user's id, and per-game settings and progress,
 * plus a session reference set through __setDaoSession.
 */
package com.renvatix.persistence_gen;

/**
 * Row of GAME, a user's progress in one game.
 */
public class Game {
    /**
     * Boxed so it can be null; every other number and flag is primitive and starts as 0 or false
     * after the no-arg constructor.
     */
    private Long id;
    /**
     * Primitive, so a Game cannot record a missing owner; an unset value reads as 0.
     */
    private long userId;
    private int version;
    private boolean inFreeWorkOut;
    private boolean inFreePractice;
    private int currentGameLevel;
    /**
     * A text identifier, separate from the numeric id field above.
     */
    private String gameId;
    private boolean tutorialPassed;
    /**
     * Kept as one string; nothing in this class parses or checks it.
     */
    private String jsonGameConfig;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Game() {
    }

    /**
     * Arguments follow field order. The three booleans and the two ints sit apart in the list but
     * share types, so a misplaced one still compiles and silently lands in the wrong field.
     */
    public Game(Long id, long userId, int version, boolean inFreeWorkOut, boolean inFreePractice, int currentGameLevel, String gameId, boolean tutorialPassed, String jsonGameConfig) {
        this.id = id;
        this.userId = userId;
        this.version = version;
        this.inFreeWorkOut = inFreeWorkOut;
        this.inFreePractice = inFreePractice;
        this.currentGameLevel = currentGameLevel;
        this.gameId = gameId;
        this.tutorialPassed = tutorialPassed;
        this.jsonGameConfig = jsonGameConfig;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean getInFreeWorkOut() {
        return inFreeWorkOut;
    }

    public void setInFreeWorkOut(boolean inFreeWorkOut) {
        this.inFreeWorkOut = inFreeWorkOut;
    }

    public boolean getInFreePractice() {
        return inFreePractice;
    }

    public void setInFreePractice(boolean inFreePractice) {
        this.inFreePractice = inFreePractice;
    }

    public int getCurrentGameLevel() {
        return currentGameLevel;
    }

    public void setCurrentGameLevel(int currentGameLevel) {
        this.currentGameLevel = currentGameLevel;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public boolean getTutorialPassed() {
        return tutorialPassed;
    }

    public void setTutorialPassed(boolean tutorialPassed) {
        this.tutorialPassed = tutorialPassed;
    }

    public String getJsonGameConfig() {
        return jsonGameConfig;
    }

    public void setJsonGameConfig(String jsonGameConfig) {
        this.jsonGameConfig = jsonGameConfig;
    }
}
