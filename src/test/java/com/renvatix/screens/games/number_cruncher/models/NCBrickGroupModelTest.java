/*
 * Checks NCBrickGroupModel over a real NumberCruncherModel, configured from a one-level JSON
 * config and started afresh before each test. Tests add bricks with createRandomBrick, call
 * invalidate so rows settle, then read getHistory as column, then row; number() overwrites a new
 * brick's value so sums and stack heights are fixed.
 */
package com.renvatix.screens.games.number_cruncher.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.utils.Json;
import com.renvatix.models.game_configs.number_cruncher.NumberCruncherConfig;
import com.renvatix.screens.games.GdxScreenRunner;
import com.renvatix.screens.games.math_marathon.models.MMOperationType;
import com.renvatix.stubs.gdx.HeadlessGpu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The brick grid: seven columns of up to ten bricks, and equations over two columns.
 */
@RunWith(RobolectricTestRunner.class)
public class NCBrickGroupModelTest {

    private NCBrickGroupModel group;

    @Before
    public void grid() {
        // Installed before any model is made, so sizes the models take from Gdx.graphics are
        // GdxScreenRunner's WIDTH by HEIGHT.
        Gdx.graphics = new HeadlessGpu.SizedGraphics(new MockGraphics(), null, GdxScreenRunner.WIDTH, GdxScreenRunner.HEIGHT);
        NumberCruncherModel game = new NumberCruncherModel();
        // Level 0, not a tutorial; min and max number size are both 5 and maxBlockValue is 9.
        game.config(new Json().fromJson(NumberCruncherConfig.class,
                "{levels:[{ok:1,great:5,points:10,fallSpeed:2,delay:1,minNumberSize:5,maxNumberSize:5,maxBlockValue:9}]}"), false, 0);
        game.startLevel();
        group = new NCBrickGroupModel(game);
    }

    @Test
    public void bricksStackInTheirColumnWhichWarnsAtNineAndIsFullAtTen() {
        NCBrickModel first = group.createRandomBrick(3, 9, NCBrickType.NUMBER, false);
        NCBrickModel second = group.createRandomBrick(3, 9, NCBrickType.NUMBER, false);
        // Each brick falls one brick height less than the one below it.
        assertEquals(first.getMovement() - group.getBrickHeight(), second.getMovement(), 0.01);
        for (int i = 2; i < 9; i++) {
            group.createRandomBrick(3, 9, NCBrickType.NUMBER, false);
        }
        group.invalidate();
        assertEquals(8, group.getHistory().get(3).get(8).getRow());
        // With nine bricks in column 3 the warning list is expected to hold 9 entries, while the
        // top is not yet reached.
        assertEquals(9, group.getColumnsWithWarning().size());
        assertFalse(group.bricksReachedTop());
        group.createRandomBrick(3, 9, NCBrickType.NUMBER, false);
        assertTrue(group.bricksReachedTop());
    }

    @Test
    public void tappedBricksMakeTheTargetOnlyWhenTheirSumIsExact() {
        // Values 3 and 4 in columns 0 and 1, and a 1 in column 2, against a target of 7.
        NCBrickModel three = number(0, 3);
        NCBrickModel four = number(1, 4);
        group.setTargetValue(7);
        group.addTappedBrick(three);
        group.addTappedBrick(number(2, 1));
        group.addTappedBrick(four);
        // The tapped 3 + 1 + 4 make 8, not 7, so nothing resets.
        assertFalse(group.shouldResetValues());
        // Index 1 is the second tap, the 1 in column 2; the 3 + 4 left then make 7 exactly.
        group.removeTappedBrick(group.getTappedBricks().get(1));
        assertTrue(group.shouldResetValues());
        // The tapped 3 and 4 leave their columns and the sum drops to 0, while the untapped 1
        // stays in column 2.
        group.resetValues();
        assertEquals(0, group.getCurrentValue());
        assertTrue(group.getHistory().get(0).isEmpty());
        assertTrue(group.getHistory().get(1).isEmpty());
        assertEquals(1, group.getHistory().get(2).size());
    }

    @Test
    public void anEquationRestsOnItsTallerColumnOverSubBricksRebuiltWhenBricksUnderItGo() {
        NCBrickModel under = number(0, 2);
        for (int i = 0; i < 3; i++) {
            number(1, 1);
        }
        NCBrickModel equation = group.createRandomBrick(0, 9, NCBrickType.EQUATION, false);
        group.invalidate();
        // Column 0 holds one brick at row 0 and column 1 three at rows 0 to 2, so the equation
        // sits at row 3 and both columns list four entries.
        assertEquals(3, equation.getRow());
        assertEquals(3, equation.getSubBricks().size());
        assertEquals(4, group.getHistory().get(0).size());
        assertEquals(4, group.getHistory().get(1).size());

        // Clearing the tapped 2 frees column 0's row 0; the equation stays at row 3, gains one
        // sub-brick (3 to 4), and column 0 still lists four entries.
        group.addTappedBrick(under);
        group.resetValues();
        assertEquals(3, equation.getRow());
        assertEquals(4, equation.getSubBricks().size());
        assertEquals(4, group.getHistory().get(0).size());
        assertEquals(4, group.getHistory().get(1).size());
    }

    @Test
    public void anAdditionShowsTwoAddendsOfItsValue() {
        for (int i = 0; i < 50; i++) {
            NCEquation sum = NCEquation.equationForType(MMOperationType.ADDITION, 9);
            // The split takes a regex, hence the escaped plus; a label "4 + 5" gives 4 and 5,
            // which must add to getValue(), here 9.
            String[] addends = sum.getLabel().split(" \\+ ");
            assertTrue(sum.getLabel(), Integer.parseInt(addends[1]) >= 0);
            assertEquals(sum.getValue(), Integer.parseInt(addends[0]) + Integer.parseInt(addends[1]));
        }
    }

    /**
     * Adds a NUMBER brick to column, overwrites the value it was created with and calls
     * invalidate, so the next brick there stacks on a settled one.
     */
    private NCBrickModel number(int column, int value) {
        NCBrickModel brick = group.createRandomBrick(column, 9, NCBrickType.NUMBER, false);
        brick.setValue(value);
        group.invalidate();
        return brick;
    }
}
