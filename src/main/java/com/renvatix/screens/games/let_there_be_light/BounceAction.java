/*
 * Builds a pooled two-step scale sequence; with scale 1.2 and duration 0.4, the actor reaches 1.2
 * after 0.2 seconds and 1 after 0.4 seconds.
 */
package com.renvatix.screens.games.let_there_be_light;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * Scales the actor up to the given scale and back to 1. Each half takes half the duration, so it
 * ends at scale 1 whatever scale the actor started from.
 */
public class BounceAction extends SequenceAction {

    public static Action newInstance(float scale, float duration) {
        BounceAction action = Actions.action(BounceAction.class);
        // This step starts from the actor's current scale, not from 1.
        action.addAction(Actions.scaleTo(scale, scale, duration / 2));
        action.addAction(Actions.scaleTo(1, 1, duration / 2));
        return action;
    }
}
