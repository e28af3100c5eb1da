/*
 * Runs one round of the laser puzzle: it builds a background, the cell grid and a ring of bulbs
 * around the grid's edges, then plays a timed sequence. After the bulbs pop in, one random bulb
 * becomes the laser, the generator places mirrors and capacitors and traces the laser path, and a
 * hidden LaserGroup is added. Later every non-laser bulb switches to ACTIVATED and taps are
 * enabled. The first accepted tap reveals the correct bulb, the solid laser and each piece's final
 * state, then records the result and advances the game three seconds later. Subclasses change
 * steps through the protected methods.
 */
package com.renvatix.screens.games.let_there_be_light.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.LibGDXHelper;
import com.renvatix.screens.games.base_libgdx.models.Direction;
import com.renvatix.screens.games.let_there_be_light.BaseLLActor;
import com.renvatix.screens.games.let_there_be_light.BounceAction;
import com.renvatix.screens.games.let_there_be_light.ScaleUpDownAction;
import com.renvatix.screens.games.let_there_be_light.models.LLGameConfig;
import com.renvatix.screens.games.let_there_be_light.models.bulb.BulbModel;
import com.renvatix.screens.games.let_there_be_light.models.bulb.BulbType;
import com.renvatix.screens.games.let_there_be_light.models.capacitor.CapacitorGenerator;
import com.renvatix.screens.games.let_there_be_light.models.capacitor.CapacitorGeneratorResult;
import com.renvatix.screens.games.let_there_be_light.models.capacitor.CapacitorModel;
import com.renvatix.screens.games.let_there_be_light.models.cell.CellGroupModel;
import com.renvatix.screens.games.let_there_be_light.models.cell.CellModel;
import com.renvatix.screens.games.let_there_be_light.models.laser.LaserGroupModel;
import com.renvatix.screens.games.let_there_be_light.screens.LLGameScreen;

import java.util.ArrayList;
import java.util.Comparator;

public class CellGroup extends BaseLLActor<CellGroupModel>
{
	private Image background;
	private BulbActor laser;
	private CapacitorGeneratorResult generatorResult;

	/**
	 * Set by the enableGestures runnable and cleared in showCorrectAnswer, so once a tap is
	 * accepted further taps are ignored.
	 */
	protected boolean gesturesEnabled;

	/**
	 * Runs once the shown time is over: every non-laser bulb turns ACTIVATED and every bulb, the
	 * laser included, bounces.
	 */
	protected Runnable changeBulbTexture = new Runnable()
	{
		@Override
		public void run()
		{
			for (Actor actor : getChildren())
			{
				if (actor instanceof BulbActor)
				{
					if (!((BulbActor) actor).getActorModel().isLaser())
					{
						((BulbActor) actor).setType(BulbType.ACTIVATED);
					}
					actor.addAction(BounceAction.newInstance(1.1f, 0.3f));
				}
			}
		}
	};

	private ArrayList<BulbModel> bulbModels = new ArrayList<>();

	/**
	 * Last step of the timed sequence; the hook runs after the flag is set, so a subclass can turn
	 * taps off again.
	 */
	private Runnable enableGestures = new Runnable()
	{
		@Override
		public void run()
		{
			gesturesEnabled = true;
			onGesturesEnabled();
		}
	};


	public CellGroup(@NonNull CellGroupModel actorModel, @NonNull LLGameScreen gameScreen)
	{
		super(actorModel, gameScreen);
		// setToCenter positions the background, so the background must be created before it.
		createBackground();
		createCells();
		setToCenter();
		createBulbs();
	}

	protected void onGesturesEnabled()
	{
	}

	private void createBulbLaser()
	{
		ArrayList<BulbActor> bulbActors = new ArrayList<>();
		for (Actor actor : getChildren())
		{
			if (actor instanceof BulbActor)
			{
				bulbActors.add((BulbActor) actor);
			}
		}

		// MathUtils.random(int) is inclusive, so with eight bulbs this picks an index from 0 to 7.
		int rnd = MathUtils.random(bulbActors.size() - 1);
		laser = bulbActors.get(rnd);
		laser.setType(BulbType.LASER);

		// The generator needs the chosen laser bulb, and createLaser reads the traced path stored
		// in generatorResult, so these calls must stay in this order.
		initMirrorsAndCapacitors();

		createLaser(false);

		// When the laser is not shown first, the chosen bulb looks inactive and switches to LASER
		// timeShown + 0.5 seconds after this point.
		if (!getGameModel().showLaserFirst())
		{
			laser.setType(BulbType.NOT_ACTIVATED);
			RunnableAction showLaser = Actions.run(new Runnable()
			{
				@Override
				public void run()
				{
					laser.setType(BulbType.LASER);
				}
			});
			DelayAction showLaserAction = Actions.delay(getGameModel().getTimeShown() + 0.5f, showLaser);

			addAction(showLaserAction);
		}
	}

	protected void createBulbs()
	{
		for (int i = 0; i < getActorModel().getCellModels().size(); i++)
		{
			CellModel cellModel = getActorModel().getCellModels().get(i);
			// The delay counts bulbs already added, so both bulbs of a corner cell share one
			// delay; with 10 bulbs placed, the next cell's bulbs start after 0.3 seconds.
			float delay = bulbModels.size() * 0.03f;
			// Each edge cell gets a bulb one step outside the grid: row -1 beyond row 0 tagged
			// TOP, row numOfRows beyond the last row tagged BOTTOM, column -1 tagged RIGHT and
			// column numOfColumns tagged LEFT. Corner cells match two tests and get two bulbs.
			if (cellModel.getRow() == 0)
			{
				addBulb(-1, cellModel.getColumn(), Direction.TOP, delay);
			}
			if (cellModel.getRow() == getGameModel().getNumOfRows() - 1)
			{
				addBulb(getGameModel().getNumOfRows(), cellModel.getColumn(), Direction.BOTTOM, delay);
			}
			if (cellModel.getColumn() == 0)
			{
				addBulb(cellModel.getRow(), -1, Direction.RIGHT, delay);
			}
			if (cellModel.getColumn() == getGameModel().getNumOfColumns() - 1)
			{
				addBulb(cellModel.getRow(), getGameModel().getNumOfColumns(), Direction.LEFT, delay);
			}
		}

		// Total stagger of all bulbs: with 16 bulbs it is 0.48 seconds, so the laser is picked
		// 1.08 seconds in, bulb textures change at timeShown + 0.78 seconds and taps open 1.4
		// seconds after that.
		float actionDelay = bulbModels.size() * 0.03f;
		RunnableAction showMirrors = Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				createBulbLaser();
			}
		});
		SequenceAction mainSeq = Actions.sequence(Actions.delay(0.6f + actionDelay), showMirrors);

		SequenceAction textureChangingSeq = Actions.sequence(Actions.delay(getGameModel().getTimeShown() + actionDelay + 0.3f),
				Actions.run(changeBulbTexture),
				Actions.delay(1.4f),
				Actions.run(enableGestures)
		);

		addAction(mainSeq);
		addAction(textureChangingSeq);
	}

	private void addBulb(int row, int column, Direction direction, float actionDelay)
	{
		final BulbModel bulbModel = new BulbModel(row, column, BulbType.NOT_ACTIVATED, direction, getGameModel());
		final BulbActor bulbActor = new BulbActor(bulbModel, getGameScreen());
		// Starts at scale zero and appears through the bounce once its staggered delay has passed.
		bulbActor.setScale(0);
		SequenceAction mainSeq = Actions.sequence(Actions.delay(actionDelay), BounceAction.newInstance(1.1f, 0.3f));
		bulbActor.addAction(mainSeq);
		bulbModels.add(bulbModel);
		addActor(bulbActor);
		bulbActor.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Taps on the laser bulb or before gestures are enabled do nothing;
				// showCorrectAnswer clears the flag, so only the first accepted tap is judged.
				if (!bulbActor.getActorModel().isLaser() && gesturesEnabled)
				{
					showCorrectAnswer();
					if (!bulbActor.getActorModel().isRightChoice())
					{
						bulbActor.setType(BulbType.FAILED);
						bulbActor.addAction(BounceAction.newInstance(1.1f, 0.1f));
						playSound(getAssets().getFailureSound());
					}
					else
					{
						playSound(getAssets().getLaserSuccessSound());
					}

					proceedResult(bulbActor);

					// Both branches return InputListener's default, false, so this listener never
					// claims the touch.
					return super.touchDown(event, x, y, pointer, button);
				} else
				{
					return super.touchDown(event, x, y, pointer, button);
				}
			}
		});
	}

	/**
	 * The result is recorded and the game advanced three seconds after the tap.
	 */
	protected void proceedResult(final BulbActor bulbActor)
	{
		SequenceAction proceed = Actions.sequence(Actions.delay(3),
				Actions.run(new Runnable()
				{
					@Override
					public void run()
					{
						getGameModel().addResult(bulbActor.getActorModel().isRightChoice());
						getGameModel().proceed();
					}
				}));
		addAction(proceed);
	}

	/**
	 * Marks the right bulb as SUCCESS whichever bulb was tapped, turns taps off, shows the solid
	 * laser and the final piece states, then re-sorts children so bulbs draw on top.
	 */
	protected void showCorrectAnswer()
	{
		BulbActor rightBulb = findRightBulb();
		rightBulb.setType(BulbType.SUCCESS);
		playSound(getAssets().getLaserSound());
		gesturesEnabled = false;

		showLaser();

		showMirrorsInTheEnd();

		fixDrawOrder();
		rightBulb.addAction(BounceAction.newInstance(1.1f, 0.1f));
	}

	protected void showLaser()
	{
		// Only the first LaserGroup child is made visible and solid.
		for (Actor actor : getChildren())
		{
			if (actor instanceof LaserGroup)
			{
				actor.setVisible(true);
				((LaserGroup) actor).setDashed(false);
				break;
			}
		}
	}

	@NonNull
	private BulbActor findRightBulb()
	{
		for (Actor actor : getChildren())
		{
			if (actor instanceof BulbActor)
			{
				if (((BulbActor) actor).getActorModel().isRightChoice())
				{
					return (BulbActor) actor;
				}
			}
		}

		// Reached only when no bulb child reports the right choice; the exception leaves
		// showCorrectAnswer and its caller.
		throw new IllegalStateException("Cannot determine right bulb!");
	}

	private void createBackground()
	{
		// Sizes come from the last cell model's position, so the cell list must not be empty. The
		// background reaches three cells past that position, and its texture is rendered at the
		// matching pixel size while the image itself uses world units.
		CellModel last = getActorModel().getCellModels().get(getActorModel().getCellModels().size() - 1);
		float width = last.getX() + LLGameConfig.width() * 3;
		float height = last.getY() + LLGameConfig.height() * 3;
		Vector2 imgSize = new Vector2(LibGDXHelper.metersToPixelWidth(width), LibGDXHelper.metersToPixelHeight(height));
		background = new Image(getAssets().createTextureFromDrawableOfSize(R.drawable.popover_shape, imgSize));
		background.setSize(width, height);
		addActor(background);
	}

	private void setToCenter()
	{
		CellModel last = getActorModel().getCellModels().get(getActorModel().getCellModels().size() - 1);
		// The group reaches one cell past the last cell, two cells less than the background in
		// each direction, so centring the background leaves one cell of overhang on every side.
		setSize(last.getX() + LLGameConfig.width(), last.getY() + LLGameConfig.height());
		setPosition(LibGDXHelper.getWorldWidth() / 2, LibGDXHelper.getWorldHeight() / 2, Align.center);
		background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
	}

	private void createCells()
	{
		GridActor gridActor = new GridActor(getGameModel(), getActorModel());
		addActor(gridActor);
	}

	private void initMirrorsAndCapacitors()
	{
		// Only models marked used get actors; each starts its appearing animation and is then
		// switched to the plain texture by prepare.
		generatorResult = new CapacitorGenerator(getGameModel(), laser.getActorModel(), bulbModels).generate();

		ArrayList<CapacitorModel> capacitorModels = generatorResult.getAll();
		for (CapacitorModel capacitorModel : capacitorModels)
		{
			if (capacitorModel.isUsed())
			{
				CapacitorActor capacitorActor = new CapacitorActor(capacitorModel, getGameScreen());
				capacitorActor.setOrigin(Align.center);
				addAppearingAnimationFor(capacitorActor);
				capacitorActor.prepare();
				addActor(capacitorActor);
			}
		}
	}

	protected void addAppearingAnimationFor(CapacitorActor capacitorActor)
	{
		capacitorActor.getImage()
				.addAction(ScaleUpDownAction.newInstance(0.3f, getGameModel().getTimeShown()));
	}

	/**
	 * Must run after initMirrorsAndCapacitors, since it reads the traced path from
	 * generatorResult. The laser covers the whole group and is visible only when dashed; a solid
	 * laser stays hidden until showLaser.
	 */
	protected void createLaser(boolean dashed)
	{
		LaserGroupModel laserGroupModel = new LaserGroupModel(generatorResult.getTraced());
		laserGroupModel.setDashed(dashed);
		LaserGroup laserGroup = new LaserGroup(laserGroupModel, getGameScreen());
		laserGroup.setSize(getWidth(), getHeight());
		laserGroup.setVisible(dashed);
		addActor(laserGroup);
	}

	private void showMirrorsInTheEnd()
	{
		for (Actor actor : getChildren())
		{
			if (actor instanceof CapacitorActor)
			{
				CapacitorActor capacitorActor = ((CapacitorActor) actor);
				capacitorActor.onRoundFinished();
				// Live pieces jump straight to scale 1, while dead pieces grow to full size over
				// 0.3 seconds after a 0.5 second wait.
				if (!capacitorActor.getActorModel().isDead())
				{
					capacitorActor.getImage().setScale(1);
				} else
				{
					DelayAction showDead = Actions.delay(0.5f, Actions.scaleTo(1, 1, 0.3f));
					capacitorActor.getImage().addAction(showDead);
				}
			}
		}
	}

	protected void fixDrawOrder()
	{
		// Scene2d draws children in array order, so sorting in place sets stacking: a LaserGroup
		// goes before any CapacitorActor so pieces draw over the laser, and BulbActors move to the
		// end and draw on top.
		SnapshotArray<Actor> children = getChildren();
		children.sort(new Comparator<Actor>()
		{
			@Override
			public int compare(Actor lhs, Actor rhs)
			{
				if (lhs instanceof CapacitorActor && rhs instanceof LaserGroup)
				{
					return 1;
				}
				if (lhs instanceof LaserGroup && rhs instanceof CapacitorActor)
				{
					return -1;
				}
				if (lhs instanceof BulbActor)
				{
					return 1;
				}
				if (rhs instanceof BulbActor)
				{
					return -1;
				}
				return 0;
			}
		});
	}
}
