/*
 * Eager singleton that answers, with one count query, whether any workout has been completed.
 */
package com.renvatix.models.workout;

import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.WorkoutDao;

/**
 * What the stored workouts tell. The app keeps one user, so every WORKOUT row is theirs.
 */
public class WorkoutStats {
    private static final WorkoutStats INSTANCE = new WorkoutStats();

    public static WorkoutStats getInstance() {
        return INSTANCE;
    }

    /**
     * True once a WORKOUT row is completed.
     */
    public boolean hasPassedAtLeastOneWorkout() {
        // A CompletedAt above 0 marks a completed workout, so rows holding 0 or null there are not
        // counted.
        return DbHelper.getInstance().getDaoSession().getWorkoutDao().queryBuilder()
                .where(WorkoutDao.Properties.CompletedAt.gt(0)).count() > 0;
    }
}
