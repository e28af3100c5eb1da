/*
 * Picks a uniformly random game from a category's games; a category with no games makes nextInt
 * throw.
 */
package com.renvatix.duel.flow;

import com.renvatix.models.enums.GameCategory;
import com.renvatix.models.enums.GameId;

import java.util.List;
import java.util.Random;

public class RandomDuelGameGenerator {
    private final Random random = new Random();

    public GameId getRandomGame(GameCategory category) {
        List<GameId> games = category.getGames();
        return games.get(random.nextInt(games.size()));
    }
}
