/*
 * Builds a fixed-size tooltip group from one rectangle texture: a label sized to its text up to a
 * maximum width, a bubble image behind it and a rotated square as the tip. placeAbove later moves
 * the group and the tip together.
 */
package com.renvatix.screens.games.base_libgdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * A dark bubble with white, wrapped text and, when asked, a tip pointing down. Taps go through it.
 */
public class TooltipActor extends Group {

    private static final Color BUBBLE_COLOR = new Color(0x333333EE);

    private final Image triangle;

    public TooltipActor(String text, BitmapFont font, Texture rect, float padding, float maxWidth, boolean withTriangle) {
        setTouchable(Touchable.disabled);
        Label label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
        // The preferred width is read before wrapping is turned on, while it is still the
        // single-line width; long text is capped so the text plus padding fits maxWidth.
        float textWidth = Math.min(label.getPrefWidth(), maxWidth - 2 * padding);
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setWidth(textWidth);
        label.setHeight(label.getPrefHeight());
        label.setPosition(padding, padding);
        setSize(textWidth + 2 * padding, label.getHeight() + 2 * padding);

        triangle = new Image(rect);
        triangle.setColor(BUBBLE_COLOR);
        // A padding-sized square turned 45 degrees and centred on the bottom edge, so its lower
        // half pokes out as a point; the bubble added after it covers the upper half.
        triangle.setSize(padding, padding);
        triangle.setOrigin(Align.center);
        triangle.setRotation(45);
        triangle.setPosition(getWidth() / 2, 0, Align.center);
        triangle.setVisible(withTriangle);
        addActor(triangle);

        Image bubble = new Image(rect);
        bubble.setColor(BUBBLE_COLOR);
        bubble.setSize(getWidth(), getHeight());
        addActor(bubble);
        addActor(label);
    }

    /**
     * Puts the bubble above a stage point, kept inside the stage width, with the tip at the point.
     */
    public void placeAbove(float stageX, float stageY, float stageWidth) {
        // With stage width 400, bubble width 200 and stageX 350, x is clamped from 250 to 200; a
        // bubble wider than the stage gets x = 0.
        float x = MathUtils.clamp(stageX - getWidth() / 2, 0, Math.max(0, stageWidth - getWidth()));
        setPosition(x, stageY + triangle.getHeight());
        triangle.setX(MathUtils.clamp(stageX - x, triangle.getWidth(), getWidth() - triangle.getWidth()), Align.center);
    }
}
