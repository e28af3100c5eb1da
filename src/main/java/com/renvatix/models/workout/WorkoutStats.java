package com.renvatix.models.workout;

import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.Workout;

/**
 * What the user's stored workouts tell.
 */
public class WorkoutStats {
    private static final WorkoutStats INSTANCE = new WorkoutStats();

    public static WorkoutStats getInstance() {
        return INSTANCE;
    }

    /**
     * True once the user has a completed WORKOUT row.
     */
    public boolean hasPassedAtLeastOneWorkout() {
        DbHelper dbHelper = DbHelper.getInstance();
        long userId = dbHelper.getUser().getId();

        for (Workout workout : dbHelper.getDaoSession().getWorkoutDao()._queryUser_WorkoutList(userId)) {
            if (workout.isCompleted()) {
                return true;
            }
        }
        return false;
    }
}
