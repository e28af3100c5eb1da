/*
 * Draws a block as a rectangle image with its expression centred on it, and can later tie it to a
 * Box2D body in the screen's world. Before the body exists, the actor moves and scales like any
 * scene2d group. createBodyWithRectangleOfType turns the block's current size into a box shape,
 * and from then on act copies the body's position and angle onto the actor each frame. remove
 * destroys the body along with the actor.
 */
package com.renvatix.screens.games.math_marathon.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renvatix.screens.games.base_libgdx.LibGDXHelper;
import com.renvatix.screens.games.base_libgdx.actors.BaseGameGroup;
import com.renvatix.screens.games.math_marathon.MMAssets;
import com.renvatix.screens.games.math_marathon.models.MMBlockModel;
import com.renvatix.screens.games.math_marathon.models.MathMarathonModel;
import com.renvatix.screens.games.math_marathon.screens.MMGameScreen;

/**
 * A block with an expression: first the question, then a block of the tower. Once it has a Box2D
 * body, it follows the body and falls.
 */
public class MMBlockActor extends BaseGameGroup<MMGameScreen, MMBlockModel, MMAssets, MathMarathonModel> {

    /**
     * Field initialisers run after the super constructor, so getAssets() already answers here.
     */
    private Image image = new Image(getAssets().getRect());
    private Label label;
    private Body body;

    public MMBlockActor(@NonNull MMBlockModel actorModel, @NonNull MMGameScreen gameScreen) {
        super(actorModel, gameScreen);

        image.setSize(getWidth(), getHeight());
        image.setTouchable(Touchable.disabled);
        addActor(image);

        // Color(int) reads an RGBA8888 value; the text comes from the model's expression.
        label = new Label(getActorModel().getText(), new Label.LabelStyle(getAssets().getLabelFont(), new Color(0x9C56B8FF)));
        label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        label.setTouchable(Touchable.disabled);
        addActor(label);
    }

    public Image getImage() {
        return image;
    }

    public Label getLabel() {
        return label;
    }

    /**
     * Moves the block's scale into its size, so the block is drawn at the size it has now.
     */
    public void updateImage() {
        // Box2D shapes ignore scene2d scale, so the scale is folded into the size before a body is
        // made. For example, a 200x80 block at scale 1.5 becomes 300x120 at scale 1, and the image
        // and label are laid out again at that size.
        setSize(getWidth() * getScaleX(), getHeight() * getScaleY());
        setScale(1);
        image.setSize(getWidth(), getHeight());
        label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

    /**
     * Gives the block a body of its current rectangle in the screen's world; from then on the
     * block follows the body, turning about its centre.
     */
    public void createBodyWithRectangleOfType(BodyDef.BodyType type) {
        // A second call is ignored, so the body keeps the shape from the first call.
        if (body != null) {
            return;
        }
        updateImage();
        // Box2D turns a body about its position, which is set to the block's centre below.
        // Rotating the actor about its centre too keeps the two in step.
        setOrigin(Align.center);
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        // The world works in metres, so pixel coordinates go through LibGDXHelper and the angle is
        // converted from degrees to radians.
        bodyDef.position.set(LibGDXHelper.pixelsToMetersWidth(getX(Align.center)),
                LibGDXHelper.pixelsToMetersHeight(getY(Align.center)));
        bodyDef.angle = getRotation() * MathUtils.degreesToRadians;
        body = getGameScreen().getWorld().createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, hence the halving; density 1 gives the fixture its mass.
        shape.setAsBox(LibGDXHelper.pixelsToMetersWidth(getWidth()) / 2, LibGDXHelper.pixelsToMetersHeight(getHeight()) / 2);
        body.createFixture(shape, 1f);
        // The fixture keeps its own copy of the shape, so the shape can be freed at once.
        shape.dispose();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (body != null) {
            setRotation(body.getAngle() * MathUtils.radiansToDegrees);
            // Placed by its centre, to match the body's position at the box's centre.
            setPosition(LibGDXHelper.metersToPixelWidth(body.getPosition().x),
                    LibGDXHelper.metersToPixelHeight(body.getPosition().y), Align.center);
        }
    }

    @Override
    public boolean remove() {
        if (body != null) {
            getGameScreen().getWorld().destroyBody(body);
            // Cleared so a later remove does not destroy the same body twice.
            body = null;
        }
        return super.remove();
    }
}
