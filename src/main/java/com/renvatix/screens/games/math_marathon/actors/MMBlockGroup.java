package com.renvatix.screens.games.math_marathon.actors;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The tower: its children are MMBlockActors, the placed blocks from the bottom up, then the
 * question block.
 */
public class MMBlockGroup extends Group {
}
