/*
 * For every level and round of the shipped config, builds 30 random boards with CapacitorGenerator
 * and checks each one. The checks compare the mirror and capacitor state counts with the model's
 * numbers. Then a beam is walked from a randomly chosen laser bulb. It must turn only at
 * reflecting mirrors, in the generator's traced order, leave the grid at the last traced cell, and
 * make only the bulb there the right choice. model.config picks the level and model.startRound
 * picks the round, and checkBoard reads the grid size and target counts from the model after both
 * calls.
 */
package com.renvatix.screens.games.let_there_be_light.models.capacitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game_configs.let_there_be_light.LetThereBeLightConfig;
import com.renvatix.screens.games.base_libgdx.models.Direction;
import com.renvatix.screens.games.let_there_be_light.models.LetThereBeLightModel;
import com.renvatix.screens.games.let_there_be_light.models.bulb.BulbModel;
import com.renvatix.screens.games.let_there_be_light.models.bulb.BulbType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Boards for every round of the shipped level data, each checked by walking a beam over it.
 */
@RunWith(RobolectricTestRunner.class)
public class CapacitorGeneratorTest {

    /**
     * The 60-second JUnit timeout covers the whole sweep, so a generator that never finishes a
     * board fails the test instead of stalling the build.
     */
    @Test(timeout = 60000)
    public void tracedPathIsTheBeamFromTheLaserAndEndsAtTheOnlyRightBulb() {
        LetThereBeLightConfig config = (LetThereBeLightConfig) GameData.getInstance().getGameConfig(GameId.LET_THERE_BE_LIGHT);
        LetThereBeLightModel model = new LetThereBeLightModel();
        for (int level = 0; level < config.getLevels().length; level++) {
            model.config(config, false, level);
            // Rounds are numbered from 1 for startRound, matching the round indexes the other
            // tests observe.
            for (int round = 1; round <= config.getLevels()[level].getRounds().length; round++) {
                model.startRound(round);
                // Thirty boards per round because both the laser position and the generated board
                // are random.
                for (int board = 0; board < 30; board++) {
                    checkBoard(model);
                }
            }
        }
    }

    /**
     * Builds one board for the model's current round, and asserts its counts and its beam path.
     */
    private static void checkBoard(LetThereBeLightModel model) {
        int rows = model.getNumOfRows();
        int columns = model.getNumOfColumns();
        ArrayList<BulbModel> bulbs = new ArrayList<>();
        // Bulbs ring the grid one cell outside each edge: rows -1 and `rows` for each column,
        // columns -1 and `columns` for each row. A 3 × 3 grid gives 12 bulbs. Each bulb's
        // direction points into the grid under the walk's convention, where TOP adds one to the
        // row.
        for (int column = 0; column < columns; column++) {
            bulbs.add(new BulbModel(-1, column, BulbType.NOT_ACTIVATED, Direction.TOP, model));
            bulbs.add(new BulbModel(rows, column, BulbType.NOT_ACTIVATED, Direction.BOTTOM, model));
        }
        for (int row = 0; row < rows; row++) {
            bulbs.add(new BulbModel(row, -1, BulbType.NOT_ACTIVATED, Direction.RIGHT, model));
            bulbs.add(new BulbModel(row, columns, BulbType.NOT_ACTIVATED, Direction.LEFT, model));
        }
        // libGDX MathUtils.random(int) includes its upper bound, so any of the bulbs can become
        // the laser.
        BulbModel laser = bulbs.get(MathUtils.random(bulbs.size() - 1));
        laser.setBulbType(BulbType.LASER);

        CapacitorGeneratorResult result = new CapacitorGenerator(model, laser, bulbs).generate();

        // The walk reads each crossed cell from this grid, so getAll must contain every cell the
        // beam passes, or the walk throws on a null.
        CapacitorModel[][] grid = new CapacitorModel[rows][columns];
        // Counters in order: reflecting mirrors, non-reflecting mirrors, passing capacitors,
        // non-passing capacitors.
        int[] states = new int[4];
        for (CapacitorModel cell : result.getAll()) {
            grid[cell.getRow()][cell.getColumn()] = cell;
            states[0] += cell.getCellMirrorState() == CellMirrorState.REFLECT ? 1 : 0;
            states[1] += cell.getCellMirrorState() == CellMirrorState.NOT_REFLECT ? 1 : 0;
            states[2] += cell.getCapacitorState() == CellCapacitorState.PASS ? 1 : 0;
            states[3] += cell.getCapacitorState() == CellCapacitorState.NOT_PASS ? 1 : 0;
        }
        // Exactly getMinMirrorsHit mirrors reflect and the rest do not; capacitors split the same
        // way by getMinCapacitorsHit.
        assertEquals(model.getMinMirrorsHit(), states[0]);
        assertEquals(model.getNumOfMirrors() - model.getMinMirrorsHit(), states[1]);
        assertEquals(model.getMinCapacitorsHit(), states[2]);
        assertEquals(model.getNumOfCapacitors() - model.getMinCapacitorsHit(), states[3]);

        // The beam turns at each reflecting mirror, in trace order, and crosses nothing but empty
        // cells and live capacitors.
        ArrayList<CapacitorModel> traced = result.getTraced();
        // The walk starts on the laser's own position outside the grid, so its first step lands on
        // an edge cell.
        int row = laser.getRow();
        int column = laser.getColumn();
        Direction direction = laser.getLaserDirection();
        int mirrors = 0;
        while (true) {
            // TOP moves to a higher row and BOTTOM to a lower one; RIGHT moves to a higher column
            // and LEFT to a lower one.
            row += direction == Direction.TOP ? 1 : direction == Direction.BOTTOM ? -1 : 0;
            column += direction == Direction.RIGHT ? 1 : direction == Direction.LEFT ? -1 : 0;
            // When the beam leaves the grid, row and column hold the position of the bulb it
            // reaches.
            if (row < 0 || row >= rows || column < 0 || column >= columns) {
                break;
            }
            CapacitorModel cell = grid[row][column];
            // Each reflecting mirror must be the next cell in the traced list, and its own laser
            // direction becomes the beam's new heading.
            if (cell.getCellMirrorState() == CellMirrorState.REFLECT) {
                assertSame(traced.get(mirrors++), cell);
                direction = cell.getLaserDirection();
            } else {
                // Apart from reflecting mirrors, the beam may cross only unused cells or
                // capacitors in the PASS state.
                assertTrue(!cell.isUsed() || cell.getCapacitorState() == CellCapacitorState.PASS);
            }
        }
        // Together with the count check above, this means every reflecting mirror on the board
        // lies on the beam.
        assertEquals(model.getMinMirrorsHit(), mirrors);
        // One closing segment ends on the bulb the beam leaves by, and that bulb alone is right.
        assertEquals(mirrors + 1, traced.size());
        assertEquals(row, traced.get(mirrors).getRow());
        assertEquals(column, traced.get(mirrors).getColumn());
        // Every ring bulb, the laser included, is a right choice exactly when it sits at the exit
        // position.
        for (BulbModel bulb : bulbs) {
            assertEquals(bulb.getRow() == row && bulb.getColumn() == column, bulb.isRightChoice());
        }
    }
}
