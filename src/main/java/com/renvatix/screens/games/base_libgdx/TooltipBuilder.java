/*
 * Collects a target, duration, tip flag, string resource and completion through chained setters.
 * addInto then has the view build the tooltip, places it, and queues its whole life as one action
 * sequence on the hud stage. The setters only store values, so their order does not matter, but
 * addInto must come last.
 */
package com.renvatix.screens.games.base_libgdx;

import android.support.annotation.StringRes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.renvatix.screens.games.base_libgdx.actors.TooltipActor;

/**
 * Shows a tooltip on the screen's hud stage: it fades in, stays for its duration, fades out and
 * is removed, the completion running just before. Without a target it stands at the top of the screen.
 */
public class TooltipBuilder {

    private static final float FADE_DURATION = 0.3f;

    private Actor target;
    /**
     * Seconds the tooltip stays fully shown; if it is never set it is 0, so the tooltip only fades
     * in and out, 0.6 seconds in all.
     */
    private float duration;
    private boolean withTriangle;
    @StringRes
    private int textRes;
    private Runnable completion;

    public TooltipBuilder placeOnTopOf(Actor target) {
        this.target = target;
        return this;
    }

    public TooltipBuilder withDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public TooltipBuilder withTriangle(boolean withTriangle) {
        this.withTriangle = withTriangle;
        return this;
    }

    public TooltipBuilder withText(@StringRes int textRes) {
        this.textRes = textRes;
        return this;
    }

    public TooltipBuilder withCompletion(Runnable completion) {
        this.completion = completion;
        return this;
    }

    public void addInto(ALibGDXGameView<?, ?> view) {
        TooltipActor tooltip = view.createTopTooltip(textRes, withTriangle);
        if (target != null) {
            // Top centre of the target in its stage's coordinates, the point the tip should touch.
            Vector2 top = target.localToStageCoordinates(new Vector2(target.getWidth() / 2, target.getHeight()));
            tooltip.placeAbove(top.x, top.y, view.hudStage.getWidth());
        }
        // Alpha starts at 0 so the fade-in begins from invisible instead of flashing at full
        // opacity.
        tooltip.getColor().a = 0;
        Action end = completion == null ? Actions.removeActor() : Actions.sequence(Actions.run(completion), Actions.removeActor());
        tooltip.addAction(Actions.sequence(Actions.fadeIn(FADE_DURATION), Actions.delay(duration),
                Actions.fadeOut(FADE_DURATION), end));
        view.hudStage.addActor(tooltip);
    }
}
