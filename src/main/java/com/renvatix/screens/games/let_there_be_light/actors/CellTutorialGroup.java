/*
 * Turns the cell round into a tutorial whose behaviour depends on the round index. Round 1 plays
 * itself: when taps would open it turns them off again, shows the answer with a tooltip and
 * records a correct result. Rounds 2 and 3 redraw the laser path dashed so it stays visible. A
 * wrong tap restarts the level after five seconds with a hint instead of recording a result, and
 * pieces appear with a plain scale-in.
 */
package com.renvatix.screens.games.let_there_be_light.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.renvatix.R;
import com.renvatix.screens.games.let_there_be_light.models.cell.CellGroupModel;
import com.renvatix.screens.games.let_there_be_light.screens.LLGameScreen;

public class CellTutorialGroup extends CellGroup
{
	public CellTutorialGroup(@NonNull CellGroupModel actorModel, @NonNull LLGameScreen gameScreen)
	{
		super(actorModel, gameScreen);
	}

	@Override
	protected void onGesturesEnabled()
	{
		super.onGesturesEnabled();
		switch (getGameModel().getCurrentRoundIndex())
		{
			case 1 :
				// Taps are turned off right after the base class enables them, so the player
				// cannot answer the first round.
				gesturesEnabled = false;
				showFirstRound();
				break;
			case 2 :
			case 3 :
				// The new laser is dashed and therefore visible; fixDrawOrder keeps it under the
				// pieces and bulbs.
				createLaser(true);
				fixDrawOrder();
				break;
		}
	}

	@Override
	protected void addAppearingAnimationFor(CapacitorActor capacitorActor)
	{
		// Scales the image from zero to full size over 0.3 seconds and leaves it shown.
		capacitorActor.getImage().addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.scaleTo(1, 1, 0.3f)));
	}

	@Override
	protected void proceedResult(BulbActor bulbActor)
	{
		// A right tap follows the base path; a wrong one restarts the level after five seconds,
		// with a round-specific tooltip for round 2.
		if (bulbActor.getActorModel().isRightChoice())
		{
			super.proceedResult(bulbActor);
		} else
		{
			DelayAction restart = Actions.delay(5, Actions.run(new Runnable()
			{
				@Override
				public void run()
				{
					getGameScreen().startLevel();
				}
			}));
			addAction(restart);
			switch (getGameModel().getCurrentRoundIndex())
			{
				case 2 :
					showTooltip(R.string.ll_tutorial_it_was_other_one);
					break;
				default :
					showTooltip(R.string.ll_tutorial_nope);
					break;
			}
		}
	}

	@Override
	protected void createLaser(boolean dashed)
	{
		// Removes the first LaserGroup, so the new laser replaces the earlier one rather than
		// stacking on it.
		removeLaserIfRequired();
		super.createLaser(dashed);
	}

	private void removeLaserIfRequired()
	{
		for (Actor actor : getChildren())
		{
			if (actor instanceof LaserGroup)
			{
				actor.remove();
				break;
			}
		}
	}

	private void showTooltip(int resId)
	{
		getGameScreen().showTooltipAtTopOfCells(getContext().getString(resId));
	}

	private void showFirstRound()
	{
		RunnableAction showAnswer = Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				showTooltip(R.string.ll_tutorial_laser_will_light_bulb);
				showCorrectAnswer();
				playSound(getAssets().getLaserSuccessSound());
			}
		});
		// Three seconds in, the answer is shown with its tooltip and success sound; five seconds
		// later a correct result is recorded and the game advances.
		SequenceAction proceed = Actions.sequence(Actions.delay(3),
				showAnswer,
				Actions.delay(5),
				Actions.run(new Runnable()
				{
					@Override
					public void run()
					{
						getGameModel().addResult(true);
						getGameModel().proceed();
					}
				}));
		addAction(proceed);
	}
}
