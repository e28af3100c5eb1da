/*
 * Shows one mirror or capacitor piece as a single image, rotated by the model's rotation and
 * positioned by its centre at the model's coordinates. The cell group drives its texture through
 * three phases: the constructor picks the active or plain picture from the model's dead flag,
 * prepare forces the plain picture while the piece first appears, and onRoundFinished applies the
 * dead-flag choice again when the answer is revealed. The image is exposed so the group can scale
 * it when animating.
 */
package com.renvatix.screens.games.let_there_be_light.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.renvatix.screens.games.let_there_be_light.BaseLLActor;
import com.renvatix.screens.games.let_there_be_light.models.LLGameConfig;
import com.renvatix.screens.games.let_there_be_light.models.capacitor.CapacitorModel;
import com.renvatix.screens.games.let_there_be_light.screens.LLGameScreen;

public class CapacitorActor extends BaseLLActor<CapacitorModel>
{
	private Image image;


	public CapacitorActor(@NonNull CapacitorModel actorModel, @NonNull LLGameScreen gameScreen)
	{
		super(actorModel, gameScreen);
		image = new Image();
		// MIRROR and CAPACITOR use different texture pairs; a piece that is not dead gets the
		// active texture and a dead one the plain texture.
		switch (actorModel.getCapacitorType())
		{
			case MIRROR :
				image.setDrawable(new SpriteDrawable(!actorModel.isDead() ? getAssets().getCapacitorActive() : getAssets().getCapacitor()));
				break;
			case CAPACITOR :
				image.setDrawable(new SpriteDrawable(!actorModel.isDead() ? getAssets().getCrystalActive() : getAssets().getCrystal()));
				break;
		}
		image.setSize(LLGameConfig.width(), LLGameConfig.height());
		setSize(getWidth(), getHeight());

		image.setOrigin(Align.center);
		// Rotation goes onto the image about its centre, and the actor itself stays at zero
		// rotation.
		image.setRotation(actorModel.getRotation());
		setRotation(0);

		setPosition(actorModel.getX(), actorModel.getY(), Align.center);
		addActor(image);
	}

	/**
	 * Ignores the dead flag and shows the plain texture, so live and dead pieces look alike until
	 * onRoundFinished.
	 */
	public void prepare()
	{
		switch (getActorModel().getCapacitorType())
		{
			case MIRROR :
				image.setDrawable(new SpriteDrawable(getAssets().getCapacitor()));
				break;
			case CAPACITOR :
				image.setDrawable(new SpriteDrawable(getAssets().getCrystal()));
				break;
		}
	}

	public void onRoundFinished()
	{
		switch (getActorModel().getCapacitorType())
		{
			case MIRROR :
				image.setDrawable(new SpriteDrawable(!getActorModel().isDead() ? getAssets().getCapacitorActive() : getAssets().getCapacitor()));
				break;
			case CAPACITOR :
				image.setDrawable(new SpriteDrawable(!getActorModel().isDead() ? getAssets().getCrystalActive() : getAssets().getCrystal()));
				break;
		}

	}

	public Image getImage()
	{
		return image;
	}
}
