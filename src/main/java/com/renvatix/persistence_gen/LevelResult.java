/*
 * Holds one LEVEL_RESULT row: the game id it belongs to, whether the level was perfect and the
 * level's index, with no key field of its own; LevelResultDao reads and writes these three values.
 */
package com.renvatix.persistence_gen;

/**
 * Entity mapped to table LEVEL_RESULT.
 */
public class LevelResult {

    /**
     * The value LevelResultDao's per-game query matches against.
     */
    private long gameId;
    private boolean perfect;
    private int levelIndex;

    public LevelResult() {
    }

    public LevelResult(long gameId, boolean perfect, int levelIndex) {
        this.gameId = gameId;
        this.perfect = perfect;
        this.levelIndex = levelIndex;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public boolean getPerfect() {
        return perfect;
    }

    public void setPerfect(boolean perfect) {
        this.perfect = perfect;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }

}
