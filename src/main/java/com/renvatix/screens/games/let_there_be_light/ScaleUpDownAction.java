/*
 * Builds a pooled sequence lasting 2 × duration + timeShown; with duration 0.3 and timeShown 1,
 * the actor is gone again after 1.6 seconds.
 */
package com.renvatix.screens.games.let_there_be_light;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * Appear-and-hide animation: from scale 0 the actor grows to 1 over duration, stays timeShown
 * seconds and shrinks back to 0 over duration.
 */
public class ScaleUpDownAction extends SequenceAction {

    public static Action newInstance(float duration, float timeShown) {
        ScaleUpDownAction action = Actions.action(ScaleUpDownAction.class);
        // An instant step that forces scale 0 first, so the growth always starts from nothing
        // whatever scale the actor had.
        action.addAction(Actions.scaleTo(0, 0));
        action.addAction(Actions.scaleTo(1, 1, duration));
        action.addAction(Actions.delay(timeShown));
        action.addAction(Actions.scaleTo(0, 0, duration));
        return action;
    }
}
