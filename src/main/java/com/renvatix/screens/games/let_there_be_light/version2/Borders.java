/*
 * Holds the four sides around the grid and keeps at most one laser and one bulb across all of them
 * together, which a single Border cannot check on its own. North and south get one slot per
 * column, east and west one slot per row. setElement writes through to the chosen Border and keeps
 * laserPosition and bulbPosition in step with what the sides hold. getLaser and getBulb read those
 * records back, or return null when there is none.
 */
package com.renvatix.screens.games.let_there_be_light.version2;

import com.renvatix.common.base.Optional;

public class Borders {

    private final Border north;
    private final Border south;
    private final Border east;
    private final Border west;

    /**
     * Records where the laser sits, so lookups need not scan all four sides; it stays absent until
     * a laser is placed.
     */
    private Optional<PositionAndIndex> laserPosition = Optional.absent();
    private Optional<PositionAndIndex> bulbPosition = Optional.absent();

    public Borders(final int width, final int height) {

        north = new Border(width);
        south = new Border(width);

        east = new Border(height);
        west = new Border(height);

    }

    public Border getNorth() {
        return north;
    }

    public Border getSouth() {
        return south;
    }

    public Border getEast() {
        return east;
    }

    public Border getWest() {
        return west;
    }

    public void setElement(final Position position, final int index, final Border.Element element) {

        // Setting the laser again at exactly its recorded spot matches and falls through without
        // writing anything. Any other spot throws, and the Border is left unchanged.
        if (element == Border.Element.Laser && laserPosition.isPresent()) {
            final PositionAndIndex positionAndIndex = laserPosition.get();
            if (position != positionAndIndex.position || index != positionAndIndex.index) {
                throw new IllegalStateException("Cannot set two lasers at borders!");
            }
        } else if (element == Border.Element.Bulb && bulbPosition.isPresent()) {
            final PositionAndIndex positionAndIndex = bulbPosition.get();
            if (position != positionAndIndex.position || index != positionAndIndex.index) {
                throw new IllegalStateException("Cannot set two bulb at borders!");
            }
        } else {
            // Reached for the first laser or bulb and for any other element, including null. A
            // null element clears the slot, and the laser or bulb recorded there with it.
            if(position == null) {
                throw new IllegalArgumentException("Position cannot be null!");
            } else {
                final Border border = getBorderAtPosition(position);
                border.setElement(index, element);

                // Clears the record when this write overwrote the laser's slot. For example, a
                // bulb placed on the laser's spot leaves no laser recorded.
                if (laserPosition.isPresent() && laserPosition.get().position == position && laserPosition.get().index == index) {
                    laserPosition = Optional.absent();
                }
                if (bulbPosition.isPresent() && bulbPosition.get().position == position && bulbPosition.get().index == index) {
                    bulbPosition = Optional.absent();
                }

                // The records change only after the Border accepted the write, so an exception
                // from it leaves both records untouched.
                if (element == Border.Element.Laser) {
                    laserPosition = Optional.of(new PositionAndIndex(position, index));
                } else if (element == Border.Element.Bulb) {
                    bulbPosition = Optional.of(new PositionAndIndex(position, index));
                }
            }
        }
    }

    public PositionAndIndex getLaser() {
        return laserPosition.orNull();
    }

    public PositionAndIndex getBulb() {
        return bulbPosition.orNull();
    }

    private Border getBorderAtPosition(final Position position) {
        final Border border;

        switch (position) {
            case North:
                border = north;
                break;
            case South:
                border = south;
                break;
            case East:
                border = east;
                break;
            case West:
                border = west;
                break;
            default:
                throw new IllegalArgumentException("Position should never be null!");
        }

        return border;
    }

    public enum Position {
        North,
        South,
        East,
        West
    }

    public static class PositionAndIndex {

        /**
         * setElement compares this field by reference, which works because Position is an enum.
         */
        public final Position position;
        public final int index;

        public PositionAndIndex(final Position position, final int index) {
            this.position = position;
            this.index = index;
        }
    }
}
