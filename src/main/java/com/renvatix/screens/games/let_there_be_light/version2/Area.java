/*
 * Stores a fixed width-by-height grid of cells in one flat row-major array, with bounds-checked
 * access by x and y. Each slot holds null until it is set.
 */
package com.renvatix.screens.games.let_there_be_light.version2;

import com.renvatix.screens.games.let_there_be_light.version2.cell.Cell;

public class Area {

    private final Cell[] cells;

    private final int width;
    private final int height;

    public Area(final int width, final int height) {

        this.width = width;
        this.height = height;

        cells = new Cell[width * height];

    }

    /**
     * Returns the backing array itself, so writes made through it skip the coordinate check.
     */
    public Cell[] getCells() {
        return cells;
    }

    public void setCell(final int x, final int y, final Cell cell) {
        verifyCoordinatesInRange(x, y);
        cells[indexFromCoordinates(x, y)] = cell;
    }

    public Cell getCell(final int x, final int y) {
        verifyCoordinatesInRange(x, y);
        return cells[indexFromCoordinates(x, y)];
    }

    private int indexFromCoordinates(final int x, final int y) {
        // Row-major order: with width 4, (1, 2) maps to 1 + 2 * 4 = 9.
        return x + y * width;
    }

    private void verifyCoordinatesInRange(final int x, final int y) {
        // Each axis is checked on its own, because a flat index alone would accept (width, 0) as
        // if it were (0, 1).
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throw new IndexOutOfBoundsException("A Cell cannot be at position " + x + ", " + y + " for a " + width + "x" + height + " field");
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
