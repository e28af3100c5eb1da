/*
 * Places a cell by multiplying its column and row by the cell width and height from LLGameConfig.
 * The position is computed on every call, so the setters move the cell at once.
 */
package com.renvatix.screens.games.let_there_be_light.models.cell;

import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.let_there_be_light.models.LLGameConfig;

/**
 * One cell of the board by row and column. Its position is the cell's bottom-left corner in the
 * cell group: row 0 is the bottom row, and row -1 or column -1 lie just outside the grid. It keeps
 * no size, so an actor built on it starts at 0 × 0.
 */
public class CellModel extends BaseGroupModel {
    private int row;
    private int column;

    public CellModel(int row, int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public float getX() {
        // Column -1 gives -width, one cell left of the group origin; column 2 gives 2 × width.
        return column * LLGameConfig.width();
    }

    @Override
    public float getY() {
        return row * LLGameConfig.height();
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
