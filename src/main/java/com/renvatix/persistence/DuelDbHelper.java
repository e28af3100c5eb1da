/*
 * Saving a duel whose id is already held replaces the earlier object, so each id keeps its latest
 * fetch.
 */
package com.renvatix.persistence;

import com.renvatix.models.duel.Duel;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the duels fetched from the backend, by id. No duel table exists, so they stay in memory.
 */
public class DuelDbHelper {
    private final Map<String, Duel> duels = new HashMap<>();

    public void saveDuel(Duel duel) {
        duels.put(duel.getId(), duel);
    }
}
