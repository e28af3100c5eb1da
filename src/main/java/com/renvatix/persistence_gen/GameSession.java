/*
 * Plain holder for one GAME_SESSION row. It records which game, level and mode were played, start
 * and completion times, status and round tallies. It also holds a sync flag, the round data as
 * text, and the owning user and workout ids.
 */
package com.renvatix.persistence_gen;

/**
 * Row of GAME_SESSION, one played game; startedAt is its key.
 */
public class GameSession {
    /**
     * The only boxed field, so only workoutId can be null; the no-arg constructor leaves it null
     * and every other field 0, false or null.
     */
    private Long workoutId;
    private String game;
    private int level;
    private String mode;
    /**
     * startedAt and completedAt are both long and adjacent in the constructor, so passing them
     * swapped compiles without warning.
     */
    private long startedAt;
    private long completedAt;
    private String status;
    private int configVersion;
    /**
     * roundsPassed and roundsNotPassed are separate counts; nothing here keeps them consistent
     * with the rounds string.
     */
    private int roundsPassed;
    private int roundsNotPassed;
    /**
     * Only set through the constructor or setSynced; this class never changes it on its own.
     */
    private boolean synced;
    private String rounds;
    private long userId;

    public GameSession() {
    }

    /**
     * Arguments follow field order exactly. With four ints, three longs and four Strings in the
     * list, a reordered call compiles and silently stores values in the wrong fields.
     */
    public GameSession(Long workoutId, String game, int level, String mode, long startedAt, long completedAt, String status, int configVersion, int roundsPassed, int roundsNotPassed, boolean synced, String rounds, long userId) {
        this.workoutId = workoutId;
        this.game = game;
        this.level = level;
        this.mode = mode;
        this.startedAt = startedAt;
        this.completedAt = completedAt;
        this.status = status;
        this.configVersion = configVersion;
        this.roundsPassed = roundsPassed;
        this.roundsNotPassed = roundsNotPassed;
        this.synced = synced;
        this.rounds = rounds;
        this.userId = userId;
    }

    public Long getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(Long workoutId) {
        this.workoutId = workoutId;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(int configVersion) {
        this.configVersion = configVersion;
    }

    public int getRoundsPassed() {
        return roundsPassed;
    }

    public void setRoundsPassed(int roundsPassed) {
        this.roundsPassed = roundsPassed;
    }

    public int getRoundsNotPassed() {
        return roundsNotPassed;
    }

    public void setRoundsNotPassed(int roundsNotPassed) {
        this.roundsNotPassed = roundsNotPassed;
    }

    public boolean getSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
