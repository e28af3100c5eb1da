/*
 * Shows one laser ray as an image child that is sized, rotated about its centre and placed from
 * its laser model, with a blinking action. When the model is dashed, drawing swaps in a line
 * shader. Its uniforms give the number of dash blocks and a time-based offset, so the dashes
 * scroll. The shader program is kept until the actor leaves its stage.
 */
package com.renvatix.screens.games.let_there_be_light.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.renvatix.screens.games.base_libgdx.LibGDXHelper;
import com.renvatix.screens.games.let_there_be_light.BlinkingAction;
import com.renvatix.screens.games.let_there_be_light.LLAssets;
import com.renvatix.screens.games.let_there_be_light.models.laser.LaserModel;

public class LaserActor extends Group {
    private ShaderProgram shaderProgram;
    private LaserModel model;
    /**
     * Creation time, the zero point of the dash scroll.
     */
    private long start = System.currentTimeMillis();
    private Image image;

    public LaserActor(LaserModel model, LLAssets assets) {
        this.model = model;
        final String vertexShader = Gdx.files.internal("common/shaders/vertex.glsl").readString();
        final String fragmentShader = Gdx.files.internal("let_there_be_light/shaders/line_shader.glsl").readString();
        shaderProgram = new ShaderProgram(vertexShader, fragmentShader);

        image = new Image(assets.getLaserRay());
        addActor(image);

        image.setSize(model.getWidth(), model.getHeight());
        // The origin is centred before the rotation is applied, so the ray turns about its middle.
        setOrigin(Align.center);
        addAction(BlinkingAction.newInstance());
        setSize(image.getWidth(), image.getHeight());
        setRotation(model.getRotation());
        setPosition(model.getX(), model.getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (model.isDashed()) {
            // The uniforms are set after setShader, which binds the program while the batch is
            // drawing; resetting the shader to null afterwards flushes the image with it and
            // restores the default.
            batch.setShader(shaderProgram);
            float widthPx = LibGDXHelper.metersToPixelWidth(getWidth());
            float blockWidthPx = LibGDXHelper.metersToPixelWidth(0.2f);
            // One dash block per 0.2 m of ray width, compared in pixels: a ray 1000 px wide with
            // 200 px blocks gives 5.
            final float numOfLines = widthPx / blockWidthPx;
            shaderProgram.setUniformf("numOfLines", numOfLines);
            // The offset moves one unit every 250 ms, divided by the block count: after 1000 ms
            // with 5 blocks it is -4 / 5 = -0.8.
            float timeOffset = -((System.currentTimeMillis() - start) / 250f) / numOfLines;
            shaderProgram.setUniformf("animateX", timeOffset);
            super.draw(batch, parentAlpha);
            batch.setShader(null);
        } else {
            super.draw(batch, parentAlpha);
        }
    }

    /**
     * A laser that leaves the stage, with its board or the screen, is not added again, so its
     * shader program is freed then.
     */
    @Override
    protected void setStage(Stage stage) {
        if (stage == null && getStage() != null) {
            shaderProgram.dispose();
        }
        super.setStage(stage);
    }

    public void setDashed(boolean dashed) {
        model.setDashed(dashed);
        // the laser ray size depends on the dashed mode, so apply it again
        image.setSize(model.getWidth(), model.getHeight());
        setSize(model.getWidth(), model.getHeight());
        setPosition(model.getX(), model.getY());
    }
}
