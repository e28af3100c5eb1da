/*
 * Draws a uniformly random sector index in [0, number of categories) and turns an index back into
 * its category by enum order.
 */
package com.renvatix.models.duel;

import com.renvatix.models.enums.GameCategory;

import java.util.Random;

/**
 * Maps the wheel's sector indexes to categories: index i is the i-th GameCategory.
 */
public class DuelGameCategoryChooser {
    private final Random random = new Random();

    public int getRandomCategoryIndex() {
        return random.nextInt(GameCategory.values().length);
    }

    public GameCategory getCategoryById(int index) {
        // An index outside that range throws ArrayIndexOutOfBoundsException.
        return GameCategory.values()[index];
    }
}
