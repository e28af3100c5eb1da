/*
 * Wraps a given BackendService so callers can fetch one duel by id without seeing the other
 * endpoints.
 */
package com.renvatix.communication_v2;

import com.renvatix.models.duel.Duel;

/**
 * Duel calls of the backend. The call blocks, and a failure throws RetrofitError.
 */
public class DuelBackendApi
{
    private final BackendService backendService;

    public DuelBackendApi(BackendService backendService)
    {
        this.backendService = backendService;
    }

    public Duel getDuelById(String duelId)
    {
        return backendService.getDuel(duelId);
    }
}
