package com.renvatix.screens.games.events;

/**
 * A level-based game goes on to its next item.
 */
public class NextTrialEvent {
}
