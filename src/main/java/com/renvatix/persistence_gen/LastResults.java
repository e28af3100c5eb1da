/*
 * Holds one LAST_RESULTS row: an id used as the key plus the previous and last session point
 * totals, with constructors for an empty object, an id only, or all three values, and plain
 * getters and setters.
 */
package com.renvatix.persistence_gen;

public class LastResults {
    /**
     * Primitive, so an object built without an id has id 0; LastResultsDao always binds this value
     * as the key.
     */
    private long id;
    private int previousSessionsPoints;
    private int lastSessionsPoints;

    public LastResults() {
    }

    public LastResults(long id) {
        this.id = id;
    }

    public LastResults(long id, int previousSessionsPoints, int lastSessionsPoints) {
        this.id = id;
        this.previousSessionsPoints = previousSessionsPoints;
        this.lastSessionsPoints = lastSessionsPoints;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPreviousSessionsPoints() {
        return previousSessionsPoints;
    }

    public void setPreviousSessionsPoints(int previousSessionsPoints) {
        this.previousSessionsPoints = previousSessionsPoints;
    }

    public int getLastSessionsPoints() {
        return lastSessionsPoints;
    }

    public void setLastSessionsPoints(int lastSessionsPoints) {
        this.lastSessionsPoints = lastSessionsPoints;
    }
}
