/*
 * Combines the cell grid with the borders around it. Cells use in-grid coordinates, while lasers
 * and bulbs use coordinates one step outside the grid, which are turned into a side and a slot
 * index before they are stored in Borders.
 */
package com.renvatix.screens.games.let_there_be_light.version2;

import com.renvatix.screens.games.let_there_be_light.version2.cell.Cell;

public class Field {

    private final Borders borders;
    private final Area area;

    public Field(int width, int height) {
        this.borders = new Borders(width, height);
        this.area = new Area(width, height);
    }

    public Borders getBorders() {
        return borders;
    }

    public Area getArea() {
        return area;
    }

    public void setCell(final int x, final int y, final Cell cell) {
        area.setCell(x, y, cell);
    }

    public Cell getCell(final int x, final int y) {
        return area.getCell(x, y);
    }

    public void setLaser(final int x, final int y) {
        setElement(x, y, Border.Element.Laser);
    }

    public void setBulb(final int x, final int y) {
        setElement(x, y, Border.Element.Bulb);
    }

    void setElement(final int x, final int y, final Border.Element element) {
        borders.setElement(xyToPosition(x, y), xyToIndex(x, y), element);
    }

    private Borders.Position xyToPosition(final int x, final int y) {
        // Example for width 5 and height 3: (-1, 2) is West 2, (5, 0) is East 0, (3, -1) is North
        // 3 and (3, 3) is South 3. In-grid points give null, which Borders refuses with an
        // exception.
        return  x == -1          ? Borders.Position.West :
                x == area.getWidth()   ? Borders.Position.East :
                y == -1          ? Borders.Position.North:
                y == area.getHeight()  ? Borders.Position.South:
                null;
    }

    private int xyToIndex(final int x, final int y) {
        // Corners such as (-1, -1) match the west test first and give index -1, which Border's
        // range check refuses.
        return  x == -1         ? y :
                x == area.getWidth()  ? y :
                y == -1         ? x :
                y == area.getHeight() ? x :
                0;
    }
}
