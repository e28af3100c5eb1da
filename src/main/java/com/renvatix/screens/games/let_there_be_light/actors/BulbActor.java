/*
 * Draws one bulb on the board as a bulb image with a larger glow image over it, both centred in an
 * actor sized to one cell and placed by its centre at the model's coordinates. After construction
 * the look changes only through setType, which writes the type back to the model and then swaps
 * the bulb texture and shows or hides the glow to match.
 */
package com.renvatix.screens.games.let_there_be_light.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.renvatix.screens.games.let_there_be_light.BaseLLActor;
import com.renvatix.screens.games.let_there_be_light.BlinkingAction;
import com.renvatix.screens.games.let_there_be_light.models.LLGameConfig;
import com.renvatix.screens.games.let_there_be_light.models.bulb.BulbModel;
import com.renvatix.screens.games.let_there_be_light.models.bulb.BulbType;
import com.renvatix.screens.games.let_there_be_light.screens.LLGameScreen;

public class BulbActor extends BaseLLActor<BulbModel>
{
	private Image bulbImage;
	private Image glow;


	public BulbActor(@NonNull BulbModel actorModel, @NonNull LLGameScreen gameScreen)
	{
		super(actorModel, gameScreen);
		bulbImage = new Image(getAssets().getBulbInactive());
		bulbImage.setSize(LLGameConfig.width(), LLGameConfig.height());

		glow = new Image(getAssets().getGlowPositive());
		// The glow is 2.28 times the cell size in each direction, so it spreads past the bulb. It
		// starts hidden, ignores touches so taps reach the bulb, and carries its blinking action
		// from the start.
		glow.setSize(LLGameConfig.width() * 2.28f, LLGameConfig.height() * 2.28f);
		glow.setVisible(false);
		glow.setTouchable(Touchable.disabled);
		glow.addAction(BlinkingAction.newInstance());

		bulbImage.setOrigin(Align.center);
		// Any rotation already on this actor is moved onto the bulb image, which turns about its
		// own centre, and the actor itself is reset to zero so only the picture is rotated.
		bulbImage.setRotation(getRotation());
		setRotation(0);

		addActor(bulbImage);
		addActor(glow);

		setSize(LLGameConfig.width(), LLGameConfig.height());
		setPosition(getActorModel().getX(), getActorModel().getY(), Align.center);

		// Both children are centred at half the actor's size, so the oversized glow overhangs the
		// bulb evenly on every side.
		glow.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		bulbImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
	}

	/**
	 * The model is updated before the textures, so code reading the bulb type sees the new state.
	 * LASER and SUCCESS show the glow, while ACTIVATED and NOT_ACTIVATED hide it.
	 */
	public void setType(BulbType type)
	{
		getActorModel().setBulbType(type);

		switch (type)
		{
			case ACTIVATED :
				bulbImage.setDrawable(new SpriteDrawable(getAssets().getBulbActive()));
				glow.setVisible(false);
				break;
			case NOT_ACTIVATED :
				bulbImage.setDrawable(new SpriteDrawable(getAssets().getBulbInactive()));
				glow.setVisible(false);
				break;
			case LASER :
				bulbImage.setDrawable(new SpriteDrawable(getAssets().getBulbLaser()));
				glow.setVisible(true);
				break;
			case SUCCESS :
				bulbImage.setDrawable(new SpriteDrawable(getAssets().getBulbSuccess()));
				glow.setVisible(true);
				break;
			case FAILED :
				bulbImage.setDrawable(new SpriteDrawable(getAssets().getBulbFailure()));
				glow.setVisible(true);
				// A failed bulb gets a black glow shrunk from 2.28 cells to the bulb's own size,
				// and it is re-centred because its size changed.
				glow.setColor(Color.BLACK);
				glow.setSize(LLGameConfig.width(), LLGameConfig.height());
				glow.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
				break;
		}
	}
}
