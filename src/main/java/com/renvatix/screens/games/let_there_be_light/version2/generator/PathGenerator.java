/*
 * Builds a random laser path by recursive search with backtracking. generate starts with a laser
 * edge entering from outside the grid. findSolution then picks a turn point on the last edge,
 * turns 90 degrees at random and runs to the grid border, recursing until mirrorsHit turns are
 * made. An edge that crosses an earlier turn is redirected through that mirror, and the result is
 * null when no arrangement works.
 */
package com.renvatix.screens.games.let_there_be_light.version2.generator;

import com.renvatix.screens.games.let_there_be_light.version2.path.Coordinate;
import com.renvatix.screens.games.let_there_be_light.version2.path.Direction;
import com.renvatix.screens.games.let_there_be_light.version2.path.Edge;
import com.renvatix.screens.games.let_there_be_light.version2.path.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PathGenerator {
    GeneratorConfig config;
    Random random;

    /**
     * Takes a given Random, so a seeded one gives repeatable paths.
     */
    PathGenerator(GeneratorConfig config, Random random) {
        this.config = config;
        this.random = random;
    }


    public PathGenerator(GeneratorConfig config) {
        this(config, new Random());
    }


    public Path generate() {
        Edge laser = generateLaserPosition();
        Path path = new Path();
        path.addEdge(laser);
        return findSolution(path, config.getMirrorsHit());
    }

    /**
     * Returns the finished path or null. At zero remaining turns, the path is rejected only if it
     * ends on its start coordinate. Otherwise each candidate turn point is tried once, in random
     * order, with one random perpendicular direction. A failed recursion moves on to the next
     * candidate, and null comes back when all fail.
     */
    Path findSolution(Path path, int mirrorsToBeHit) {
        if (mirrorsToBeHit <= 0) {
            if (path.getStartCoordinate().equals(path.getEndCoordinate())) {
                path = null;
            }
        } else {
            Path solvedPath = null;
            Edge lastEdge = path.getLastEdge();
            List<Coordinate> candidates = lastEdge.getTouchedCoordinates();
            candidates.remove(lastEdge.getStart());
            // Coordinates just outside the grid (-1, width or height) cannot hold a mirror.
            removeCandidatesOnBorder(candidates);
            while (candidates.size() > 0 && solvedPath == null) {
                int numOfCandidates = candidates.size();
                Coordinate newStart = candidates.remove(numOfCandidates == 1 ? 0 : random.nextInt(numOfCandidates));
                Direction newDirection = generateMirroredDirection(lastEdge.getDirection());
                int newSteps = getStepsToBorder(newStart, newDirection);
                Path candidate = new Path(path);
                Edge edge = new Edge(newStart, newDirection, newSteps);
                addEdgeAdjustedForCollisions(candidate, edge);
                solvedPath = findSolution(candidate, mirrorsToBeHit - 1);
            }
            path = solvedPath;
        }
        return path;
    }

    /**
     * If the last edge passes through an existing corner, the proposed edge is replaced by one
     * leaving the corner nearest the last edge's start; the sort makes the loop meet that corner
     * first. The last edge is then cut to end where the new edge begins.
     */
    void addEdgeAdjustedForCollisions(Path path, Edge newEdge) {
        Edge lastEdge = path.getLastEdge();
        List<Coordinate> coordinatesTouched = lastEdge.getTouchedCoordinates();
        // The start is itself the previous turn's corner, so it is dropped to avoid matching the
        // edge's own origin.
        coordinatesTouched.remove(lastEdge.getStart());
        Collections.sort(coordinatesTouched, new CompareByManhattanDistance(lastEdge.getStart()));
        for (Coordinate coordinate : coordinatesTouched) {
            Path.Corner touchedCorner = path.getCornerAtCoordinate(coordinate);
            if (touchedCorner != null) {
                newEdge = createEdgeTouchingCorner(touchedCorner, lastEdge.getDirection());
                break;
            }
        }
        adjustLastEdgeStepCount(path, newEdge.getStart());
        path.addEdge(newEdge);
    }

    /**
     * The beam leaves an existing mirror opposite the corner edge on the other axis. For example,
     * with corner a heading North into the mirror, b leaving East, and a beam arriving heading
     * West, a is vertical, so the beam leaves South.
     */
    private Edge createEdgeTouchingCorner(Path.Corner corner, Direction inputDirection) {
        Coordinate coordinate = corner.a.getEnd();
        Direction direction;
        if (corner.a.getDirection().axis() == inputDirection.axis()) {
            direction = corner.b.getDirection().inverse();
        } else {
            direction = corner.a.getDirection().inverse();

        }

        int steps = getStepsToBorder(coordinate, direction);
        return new Edge(coordinate, direction, steps);
    }

    void removeCandidatesOnBorder(List<Coordinate> candidates) {
        List<Coordinate> toBeRemoved = new ArrayList<>();
        for (Coordinate coord : candidates) {
            if (coord.x == -1 || coord.y == -1 || coord.x == config.getWidth() || coord.y == config.getHeight()) {
                toBeRemoved.add(coord);
            }
        }
        candidates.removeAll(toBeRemoved);
    }

    /**
     * Swaps the last entry of the getEdges list for an edge with the same start ending at
     * newEndCoordinate.
     */
    void adjustLastEdgeStepCount(Path path, Coordinate newEndCoordinate) {
        List<Edge> edges = path.getEdges();
        Edge last = edges.remove(edges.size() - 1);
        edges.add(new Edge(last.getStart(), newEndCoordinate));
    }

    /**
     * Steps are including the coordinate.
     */
    int getStepsToBorder(Coordinate coordinate, Direction direction) {
        int i = 0;
        // Steps count the starting cell. For height 5 and y 2, South gives 5 - 2 = 3 (rows 2, 3,
        // 4) and North gives 3 (rows 2, 1, 0).
        switch (direction) {
            case North:
                i = coordinate.y + 1;
                break;
            case South:
                i = config.getHeight() - coordinate.y;
                break;
            case East:
                i = config.getWidth() - coordinate.x;
                break;
            case West:
                i = coordinate.x + 1;
                break;
        }
        return i;
    }

    /**
     * Picks one of the two directions perpendicular to the input with equal chance.
     */
    Direction generateMirroredDirection(Direction direction) {
        Direction mirrored = null;

        switch (direction) {
            case North:
            case South:
                mirrored = (random.nextBoolean()) ? Direction.East : Direction.West;
                break;
            case East:
            case West:
                mirrored = (random.nextBoolean()) ? Direction.North : Direction.South;
                break;
        }
        return mirrored;
    }

    /**
     * Picks a random row and column, then puts the start one cell outside the grid on the side the
     * beam enters from, with one step more than the dimension crossed. For example, width 4
     * heading East starts at x -1 with 5 steps.
     */
    Edge generateLaserPosition() {
        int x = random.nextInt(config.getWidth());
        int y = random.nextInt(config.getHeight());
        Direction direction = generateRandomDirection();
        int steps;
        switch (direction) {
            case North:
                y = config.getHeight();
                steps = config.getHeight() + 1;
                break;
            case South:
                y = -1;
                steps = config.getHeight() + 1;
                break;
            case East:
                x = -1;
                steps = config.getWidth() + 1;
                break;
            case West:
                x = config.getWidth();
                steps = config.getWidth() + 1;
                break;
            default:
                throw new IllegalStateException("Not supported direction generated! Wait, what, how?");

        }
        return new Edge(new Coordinate(x, y), direction, steps);
    }

    Direction generateRandomDirection() {
        Direction[] values = Direction.values();
        return values[random.nextInt(values.length)];
    }
}
