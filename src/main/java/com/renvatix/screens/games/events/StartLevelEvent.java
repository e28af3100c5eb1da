package com.renvatix.screens.games.events;

/**
 * A level has started, with empty results.
 */
public class StartLevelEvent {
}
