/*
 * Represents a straight run of one or more grid steps. It can be built from a start, a direction
 * and a step count, with the end computed, or from two aligned coordinates, with direction and
 * steps derived. Both constructors leave start, end, direction and a positive step count
 * consistent with each other. getTouchedCoordinates expands the run into every coordinate it
 * covers, and Path concatenates these per edge. Equality and hashing use all four fields.
 */
package com.renvatix.screens.games.let_there_be_light.version2.path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An edge represents a one-dimensional walk between two coordinates. The direction is used to determine movement.
 */
public class Edge {

        /**
         * In every constructed edge these four fields describe the same run: end is either
         * computed from the others or given, with the others derived from it.
         */
        private final Coordinate start;
        private final Coordinate end;

        private final Direction direction;
        private final int steps;

        /**
         * Creates an edge with the given start position, a direction into an arbitrary movement direction and a given
         * number of steps in that direction.
         * @param start start coordinate
         * @param direction direction of the edge
         * @param steps number of steps in the direction
         */
        public Edge(Coordinate start, Direction direction, int steps) {
            // Steps are checked before start and direction, so a null start combined with zero
            // steps reports the steps error.
            if (steps <= 0) {
                throw new IllegalArgumentException("Cannot use non positive amount of steps.");
            }
            if (start == null) {
                throw new IllegalArgumentException("Cannot create an edge without starting point.");
            }
            if (direction == null) {
                throw new IllegalArgumentException("Cannot create an edge without a direction.");
            }
            this.start = start;
            this.direction = direction;
            this.steps = steps;

            // Calculate the end position of this edge
            this.end = calculateEndPosition();
        }

        /**
         * Creates an edge between two given coordinates, but they may only differ by a coordinate to be a valid edge.
         * The new edge covers all coordinates given by the parameters
         * @param start start coordinate of the edge
         * @param end end coordinate of the edge
         */
        public Edge(Coordinate start, Coordinate end) {
            // Identical coordinates are rejected because an edge must have at least one step, the
            // same rule the other constructor enforces.
            if (start == null || end == null || start.equals(end)) {
                throw new IllegalArgumentException(
                        "Edge creation cannot be happening with the same, or null coordinates: " + start + " and " + end);
            }

            this.start = start;
            this.end = end;

            // Here y grows toward the south. For start (2,5) and end (2,1), x matches and 5 > 1,
            // so the edge runs North with 4 steps. A diagonal pair such as (0,0) and (1,1) matches
            // neither branch and throws.
            if (start.x == end.x) {
                if (start.y > end.y) {
                    this.direction = Direction.North;
                    this.steps = start.y - end.y;
                } else {
                    this.direction = Direction.South;
                    this.steps = end.y - start.y;
                }
            } else if (start.y == end.y) {
                if (start.x > end.x) {
                    this.direction = Direction.West;
                    this.steps = start.x - end.x;
                } else {
                    this.direction = Direction.East;
                    this.steps = end.x - start.x;
                }
            } else {
                throw new IllegalArgumentException("Invalid start and end coordinates given for edge: '"
                        + start.toString() + "' and '" + end.toString() + "'");
            }
        }

        public Coordinate getStart() {
            return this.start;
        }

        public Coordinate getEnd() {
            return this.end;
        }

        public Direction getDirection() {
            return this.direction;
        }

        public int getSteps() {
            return this.steps;
        }

        @Override
        public String toString() {
            // The text shows only the start, the step count and the direction character, not the
            // end. For example, start (1,2) with 3 steps East yields "{(1, 2) 3" followed by the
            // East character and "}".
            return String.format(Locale.getDefault(), "{(%d, %d) %d%s}",
                    this.start.x, this.start.y, this.steps, this.direction.symbol());
        }

        /**
         * Returns the list of coordinates covered by this edge.
         * @return list of coordinates touched by this edge
         */
        public List<Coordinate> getTouchedCoordinates() {
            List<Coordinate> coordinates = new ArrayList<>();
            // The list has steps + 1 entries and includes both the start and the last reached
            // coordinate. For example, start (0,0) South with 3 steps yields (0,0), (0,1), (0,2)
            // and (0,3).
            Coordinate current = new Coordinate(this.getStart().x, this.getStart().y);

            coordinates.add(current);
            for (int i = 0; i < this.getSteps(); i++) {
                current = stepIntoDirection(current, this.getDirection());
                coordinates.add(current);
            }

            return coordinates;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (obj instanceof Edge) {
                Edge that = (Edge) obj;
                // Start and end compare through Coordinate.equals, so two separately built edges
                // with equal values are equal.
                result = that.getStart().equals(this.getStart())
                        && that.getEnd().equals(this.getEnd())
                        && that.getDirection().equals(this.getDirection())
                        && that.steps == this.steps;
            }

            return result;
        }

        @Override
        public int hashCode() {
            // It uses the same four fields as equals, so equal edges always hash the same.
            int result = 23;

            result += this.getStart().hashCode() * 17;
            result += this.getEnd().hashCode() * 31;
            result += this.getDirection().hashCode() * 13;
            result += this.steps * 23;

            return result;
        }

        /**
         * It moves one unit per call using the same offset signs as calculateEndPosition: North
         * and West are negative, South and East positive.
         */
        private Coordinate stepIntoDirection(Coordinate coordinate, Direction direction) {
            switch (direction) {
                case North:
                    coordinate = new Coordinate(coordinate, new Coordinate(0, -1));
                    break;
                case South:
                    coordinate = new Coordinate(coordinate, new Coordinate(0, 1));
                    break;
                case East:
                    coordinate = new Coordinate(coordinate, new Coordinate(1, 0));
                    break;
                case West:
                    coordinate = new Coordinate(coordinate, new Coordinate(-1, 0));
                    break;
            }
            return coordinate;
        }

        /**
         * It builds an offset of steps along the direction's axis and combines it with start. For
         * example, 4 steps North gives the offset (0, -4).
         */
        private Coordinate calculateEndPosition() {
            Coordinate endOffset;
            switch (this.direction) {
                case North:
                    endOffset = new Coordinate(0, -this.steps);
                    break;
                case South:
                    endOffset = new Coordinate(0, this.steps);
                    break;
                case West:
                    endOffset = new Coordinate(-this.steps, 0);
                    break;
                case East:
                    endOffset = new Coordinate(this.steps, 0);
                    break;
                default:
                    endOffset = new Coordinate();
            }
            return new Coordinate(this.start, endOffset);
        }
    }
