/*
 * Carries a single tutorial text, fixed when the event is created.
 */
package com.renvatix.screens.games.let_there_be_light.models;

public class TutorialEvent {
    private String text;

    public TutorialEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
