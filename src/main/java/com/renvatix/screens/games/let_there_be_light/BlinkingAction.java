/*
 * Builds a pooled endless blink: a repeat action set to FOREVER over two half-second alpha steps,
 * one full cycle per second.
 */
package com.renvatix.screens.games.let_there_be_light;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

/**
 * Pulses the actor's alpha between 0.5 and 1, half a second each way, and never finishes.
 */
public class BlinkingAction extends RepeatAction {

    public static Action newInstance() {
        BlinkingAction action = Actions.action(BlinkingAction.class);
        action.setCount(FOREVER);
        // Actions.alpha starts from the current alpha, so the first dip begins wherever the
        // actor's alpha stands.
        action.setAction(Actions.sequence(Actions.alpha(0.5f, 0.5f), Actions.alpha(1f, 0.5f)));
        return action;
    }
}
