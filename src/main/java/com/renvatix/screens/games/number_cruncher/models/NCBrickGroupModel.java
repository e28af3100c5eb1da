/*
 * Models the falling-brick board: seven columns of ten rows, with each column kept as a list in
 * history whose size is the next free row. createRandomBrick picks a type and column, works out
 * where the brick lands and how long it falls, and for an equation fills the gap beneath it in
 * both columns it spans with untyped sub bricks. addTappedBrick builds a running sum; once it
 * equals targetValue, resetValues removes the tapped bricks, rebuilds the sub bricks of equations
 * that lost support, picks a new target, and renumbers every column. The constructor sizes the
 * bricks from the screen before any brick is made.
 */
package com.renvatix.screens.games.number_cruncher.models;

import android.support.annotation.Nullable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.math_marathon.models.MMOperationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class NCBrickGroupModel extends BaseGroupModel {


    private static final int ROWS = 10; // rows
    private static final int COLUMNS = 7; // cols

    /**
     * Columns where an equation may start; each equation also covers the column to its right, so
     * 0, 2 and 4 keep it inside the seven columns and two equations never share a column.
     */
    private static final int[] equationCols = new int[]{0, 2, 4};

    private final NumberCruncherModel gameModel;
    private int targetValue;
    private int currentValue;
    private ArrayList<NCBrickModel> tappedBricks;
    /**
     * Maps each column index 0..6 to every brick stacked there, sub bricks included;
     * computeRowForCol uses a list's size as the landing row, so each list must hold exactly the
     * bricks in that column.
     */
    private HashMap<Integer, ArrayList<NCBrickModel>> history;
    private float brickHeight, brickWidth;
    private boolean initialized;

    public NCBrickGroupModel(NumberCruncherModel gameModel) {
        this.gameModel = gameModel;
        tappedBricks = new ArrayList<>();
        initHistory();

        // Integer division, since the screen width and gap are ints: a 1080 px screen with a 20 px
        // border gap gives (1080 - 40) / 7 = 148.
        brickWidth = (Gdx.graphics.getWidth() - borderGap() * 2) / COLUMNS;
        brickHeight = (getHeight() - borderGap() * 2) / ROWS;

        // adjust brickWidth to make brick nicely square in shape
        if (getResources().getBoolean(R.bool.is_tablet) && brickWidth > brickHeight) {
            brickWidth = brickHeight;
        }
        // Passes the final brickHeight to the game model before any brick is created, since
        // createRandomBrick divides the fall distance by getFallSpeed.
        gameModel.adaptFallSpeedForSize(brickHeight);
        // tappedBricks is still empty here, so this only picks the first target and renumbers the
        // empty columns.
        resetValues();
    }


    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Tapped bricks must leave history before updateSubBricks counts what remains below each
     * equation, and tappedBricks must still be filled while that runs; invalidate comes last to
     * close the gaps.
     */
    public void resetValues() {
        // remove tapped bricks and their sub bricks from the columns
        for (NCBrickModel tappedBrick : tappedBricks) {
            updateHistoryForCol(tappedBrick);
            for (NCBrickModel subBrick : tappedBrick.getSubBricks()) {
                updateHistoryForCol(subBrick);
            }
        }
        updateSubBricks(); // adjust remaining sub bricks for overlapping equation bricks
        tappedBricks.clear();
        currentValue = 0;
        targetValue = MathUtils.random(gameModel.getMinNumberSize(), gameModel.getMaxNumberSize());
        invalidate();
    }

    // removes the equation's sub bricks from the columns
    private void clearSubBricksForEquation(NCBrickModel equationBrick) {
        for (NCBrickModel subBrick : equationBrick.getSubBricks()) {
            updateHistoryForCol(subBrick);
        }
        equationBrick.getSubBricks().clear();
    }

    /**
     * Renumbers only the bricks below eqRow as 0, 1, 2… in their current order, pulling them down
     * over removed rows while the equation and anything above keep their rows.
     */
    private void invalidateCol(int col, int eqRow) {
        ArrayList<NCBrickModel> colData = history.get(col);
        sortRows(colData);
        for (int row = 0; row < countBricksBelowBrick(col, eqRow); row++) {
            NCBrickModel brick = colData.get(row);
            brick.setRow(row);
        }
    }

    @Nullable
    private NCBrickModel findEquationAboveOf(NCBrickModel brickModel) {
        ArrayList<NCBrickModel> colData = history.get(brickModel.getColumn());
        sortRows(colData);
        Iterator<NCBrickModel> iterator = colData.iterator();
        while (iterator.hasNext()) {
            NCBrickModel bm = iterator.next();
            if (bm.getType() == NCBrickType.EQUATION && bm.getRow() == brickModel.getRow() + 1) {
                return bm;
            }
        }
        return null;
    }

    /**
     * Works from the lowest tapped brick upward. For each, it finds the equation above, either
     * directly or through a sub brick's mainBrick, discards that equation's sub bricks, compacts
     * both of its columns below it, and creates new sub bricks up to the taller stack that is
     * left. Tapped bricks with nothing above them are skipped.
     */
    private void updateSubBricks() {
        sortRows(tappedBricks);

        for (NCBrickModel tappedBrick : tappedBricks) {
            NCBrickModel subBrick = findSubBrickAboveOf(tappedBrick);
            NCBrickModel equationBrick = findEquationAboveOf(tappedBrick);
            if (equationBrick == null) {
                if (subBrick != null) {
                    equationBrick = subBrick.getMainBrick();
                } else {
                    continue;
                }
            }

            clearSubBricksForEquation(equationBrick);

            // adjust sub bricks positions in two columns
            invalidateCol(equationBrick.getColumn(), equationBrick.getRow());
            invalidateCol(equationBrick.getColumn() + 1, equationBrick.getRow());
            // take the highest column as max
            int row1 = countBricksBelowBrick(equationBrick.getColumn(), equationBrick.getRow());
            int row2 = countBricksBelowBrick(equationBrick.getColumn() + 1, equationBrick.getRow());
            int maxRow = Math.max(row1, row2);
            ArrayList<NCBrickModel> newSubBricks = createSubBricksForCol(equationBrick.getColumn(), maxRow, equationBrick);
            equationBrick.setSubBricks(newSubBricks);
        }
    }

    /**
     * Stable sort by row, so bricks with equal rows, such as a new brick not yet renumbered, keep
     * their insertion order.
     */
    private void sortRows(ArrayList<NCBrickModel> brickModels) {
        Collections.sort(brickModels, new Comparator<NCBrickModel>() {
            @Override
            public int compare(NCBrickModel lhs, NCBrickModel rhs) {
                return lhs.getRow() < rhs.getRow() ? -1 : (lhs.getRow() > rhs.getRow()) ? 1 : 0;
            }
        });
    }

    /**
     * Counts the bricks in the column strictly below the given row; because rows are dense after
     * invalidate, this also equals the first free row under it.
     */
    private int countBricksBelowBrick(int col, int row) {
        ArrayList<NCBrickModel> colData = history.get(col);
        sortRows(colData);
        int count = 0;
        for (NCBrickModel brick : colData) {
            if (brick.getRow() < row) {
                count++;
            }
        }
        return count;
    }

    @Nullable
    private NCBrickModel findSubBrickAboveOf(NCBrickModel brickModel) {
        ArrayList<NCBrickModel> colData = history.get(brickModel.getColumn());
        sortRows(colData);
        Iterator<NCBrickModel> iterator = colData.iterator();
        while (iterator.hasNext()) {
            NCBrickModel bm = iterator.next();
            if (bm.getType() == null && bm.getRow() > brickModel.getRow()) {
                return bm;
            }
        }
        return null;
    }

    /**
     * ArrayList.remove matches through NCBrickModel.equals, which compares fields rather than
     * identity.
     */
    public void updateHistoryForCol(NCBrickModel brickModel) {
        ArrayList<NCBrickModel> colData = history.get(brickModel.getColumn());
        colData.remove(brickModel);
    }


    private void initHistory() {
        history = new HashMap<>();
        for (int col = 0; col < COLUMNS; col++) {
            ArrayList<NCBrickModel> colData = new ArrayList<>();
            history.put(col, colData);
        }
    }

    @Override
    public float getHeight() {
        // The board fills the screen height left below the HUD, which uses the same nc_hud_height
        // resource.
        return Gdx.graphics.getHeight() - getResources().getDimensionPixelSize(R.dimen.nc_hud_height);
    }

    @Override
    public float getWidth() {
        // Can be narrower than the screen on tablets, where brickWidth is cut down to brickHeight.
        return brickWidth * COLUMNS;
    }

    private int gap() {
        return getResources().getDimensionPixelSize(R.dimen.nc_gap);
    }

    private int borderGap() {
        return getResources().getDimensionPixelSize(R.dimen.nc_border_gap);
    }

    private int generateNumberBrickValue() {
        return MathUtils.random(1, gameModel.getMaxBlockValue());
    }


    private void setBrickDataForType(NCBrickModel brickModel, NCBrickType type) {
        if (type == NCBrickType.NUMBER) {
            int value = generateNumberBrickValue();
            brickModel.setValue(value);
            brickModel.setLabel(String.valueOf(value));
        } else if (type == NCBrickType.EQUATION) {
            NCEquation equation = randomEquation();
            brickModel.setValue(equation.getValue());
            brickModel.setLabel(equation.getLabel());
        }
    }

    private NCEquation randomEquation() {
        int lastIndex = MMOperationType.values().length - 1; // always uses the last operation type
        MMOperationType type = MMOperationType.values()[lastIndex];
        return NCEquation.equationForType(type, gameModel.getMaxBlockValue());
    }

    private NCBrickType randomBrickType(boolean allowEquations) {
        // Cumulative draw over 1..100. With vapor 10, tomb 5 and equation 20, the ranges are 1–10
        // vapor, 11–15 tomb, 16–35 equation, or number when equations are not allowed, and 36–100
        // number.
        int rand = MathUtils.random(1, 100);
        int[] probs = new int[]{gameModel.getVaporBlocks(), gameModel.getTombBlocks(), gameModel.getEquationBlocks()};

        int sum = 0;
        for (int i = 0; i < probs.length; i++) {
            sum += probs[i];
            if (rand <= sum) {
                switch (i) {
                    case 0:
                        return NCBrickType.VAPOR;
                    case 1:
                        return NCBrickType.TOMB;
                    case 2:
                        return allowEquations ? NCBrickType.EQUATION : NCBrickType.NUMBER;
                }
            }
        }
        return NCBrickType.NUMBER;
    }

    /**
     * Starting bricks are never equations and are placed at a random row from 2 to 9.
     */
    public NCBrickModel createInitialBrick(int column) {
        NCBrickType type = randomBrickType(false);
        int row = MathUtils.random(2, ROWS - 1);
        return createRandomBrick(column, row, type, true);
    }

    public NCBrickModel createRandomBrick() {
        NCBrickType type = randomBrickType(true);
        int col;
        if (type == NCBrickType.EQUATION) {
            int randIndex = MathUtils.random(equationCols.length - 1);
            col = equationCols[randIndex];
        } else {
            col = MathUtils.random(COLUMNS - 1);
        }
        // New bricks start in the top row; computeRowForCol, not this row, decides where they
        // land.
        return createRandomBrick(col, ROWS - 1, type, false);
    }

    /**
     * Builds one brick, sets its label and value, works out its size and fall, adds sub bricks if
     * it is an equation, and stores it in its column. Its row stays as given until the next
     * invalidate renumbers the column.
     */
    public NCBrickModel createRandomBrick(int column, int row, NCBrickType type, boolean initial) {
        NCBrickModel brickModel = new NCBrickModel();
        brickModel.setColumn(column); // X
        brickModel.setRow(row);

        // compute brick row and column depending on the type of brick
        int maxRow = computeRowForCol(column, type);

        setBrickDataForType(brickModel, type);

        // set size and movement
        float width = type == NCBrickType.EQUATION ? brickWidth * 2 : brickWidth;
        float height = brickHeight;
        brickModel.setSize(width, height);
        brickModel.setType(type);
        float movement;
        if (initial) {
            // getY multiplies row by getHeight, which is why setSize runs before this.
            movement = brickModel.getY(); // takes initial row into account
        } else {
            // Distance from the top of the board to the landing row: with a board 1000 px tall,
            // bricks 90 px tall, maxRow 2 and a 5 px gap, 1000 - 270 - 10 = 720.
            movement = getHeight() - (height * (maxRow + 1)) - gap() * 2;
        }
        float movementTime = movement / gameModel.getFallSpeed();

        brickModel.setMovement(movement);
        brickModel.setMovementTime(movementTime);

        // add sub bricks to data if equation
        if (type == NCBrickType.EQUATION) {
            ArrayList<NCBrickModel> subBricks = createSubBricksForCol(column, maxRow, brickModel);
            brickModel.setSubBricks(subBricks);
        }


        // Added after the sub bricks, so an equation ends up above its left-column sub bricks once
        // the column is sorted and renumbered.
        addToHistory(column, brickModel);


        return brickModel;
    }

    /**
     * The equation sits at maxRow in the left column's list, so left sub bricks fill rows below
     * it, up to maxRow - 1. It has no entry in the right column, so a right sub brick also takes
     * maxRow. For example, with 1 brick on the left and 3 on the right, maxRow is 3. The left
     * column gets rows 1 and 2, the right gets row 3, and both columns reach 4 entries.
     */
    private ArrayList<NCBrickModel> createSubBricksForCol(int column, int maxRow, NCBrickModel mainBrick) {
        ArrayList<NCBrickModel> subBricks = new ArrayList<>();
        // left column
        int bricksBelow = countBricksBelowBrick(column, maxRow);
        for (int row = bricksBelow; row < maxRow; row++) {
            NCBrickModel subBrickModel = new NCBrickModel();
            subBrickModel.setRow(row);
            subBrickModel.setColumn(column);
            addToHistory(column, subBrickModel);
            subBrickModel.setMainBrick(mainBrick);
            subBricks.add(subBrickModel);
        }
        // right column
        int rightColumn = column + 1;
        bricksBelow = countBricksBelowBrick(rightColumn, maxRow);
        for (int row = bricksBelow; row <= maxRow; row++) {
            NCBrickModel subBrickModel = new NCBrickModel();
            subBrickModel.setRow(row);
            subBrickModel.setColumn(rightColumn);
            subBrickModel.setMainBrick(mainBrick);
            addToHistory(rightColumn, subBrickModel);
            subBricks.add(subBrickModel);
        }
        return subBricks;
    }


    // compute the row of the brick or the row of the bottom of the equation sub brick for equation bricks
    private int computeRowForCol(int column, NCBrickType type) {
        // An equation lands on the taller of the two columns it covers.
        if (type == NCBrickType.EQUATION) {
            int left = history.get(column).size();
            int right = history.get(column + 1).size();
            return Math.max(left, right);
        } else {
            return history.get(column).size();
        }
    }

    // ensures rows stay accurate
    public void invalidate() {
        // Rewrites each column's rows as 0..size-1 in sorted order, which keeps size equal to the
        // next free row.
        for (int col : history.keySet()) {
            ArrayList<NCBrickModel> colData = history.get(col);
            sortRows(colData);
            for (int row = 0; row < colData.size(); row++) {
                NCBrickModel brickModel = colData.get(row);
                brickModel.setRow(row);
            }
        }
    }

    private void addToHistory(int column, NCBrickModel brickModel) {
        ArrayList<NCBrickModel> colData = history.get(column);
        colData.add(brickModel);
        history.put(column, colData);
    }


    public void addTappedBrick(NCBrickModel brickModel) {
        tappedBricks.add(brickModel);
        // Adds the brick's value, so an equation brick counts with the result of its equation.
        currentValue = currentValue + brickModel.getValue();
    }

    public void removeTappedBrick(NCBrickModel brickModel) {
        tappedBricks.remove(brickModel);
        currentValue = currentValue - brickModel.getValue();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getTargetValue() {
        return targetValue;
    }


    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public boolean shouldResetValues() {
        return currentValue == targetValue;
    }

    public ArrayList<NCBrickModel> getTappedBricks() {
        return tappedBricks;
    }

    /**
     * Returns every brick in any column holding 9 or more entries, one short of the top.
     */
    public ArrayList<NCBrickModel> getColumnsWithWarning() {
        ArrayList<NCBrickModel> colsData = new ArrayList<>();
        for (int col = 0; col < COLUMNS; col++) {
            if (history.get(col).size() >= ROWS - 1) {
                colsData.addAll(history.get(col));
            }
        }
        return colsData;
    }

    public boolean bricksReachedTop() {
        for (int col : history.keySet()) {
            // A column is full when it holds all ten rows.
            if (history.get(col).size() == ROWS) {
                return true;
            }
        }
        return false;
    }

    public void resetCurrentValue() {
        currentValue = 0;
    }

    public float getBrickHeight() {
        return brickHeight;
    }

    public void reset() {
        // The new history is empty before resetValues runs, so the old tapped bricks are removed
        // from empty lists and a fresh target is drawn.
        initHistory();
        resetValues();
    }

    public HashMap<Integer, ArrayList<NCBrickModel>> getHistory() {
        return history;
    }
}
