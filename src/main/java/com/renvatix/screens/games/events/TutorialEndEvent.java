package com.renvatix.screens.games.events;

/**
 * The tutorial has ended; it has no result view.
 */
public class TutorialEndEvent {
}
