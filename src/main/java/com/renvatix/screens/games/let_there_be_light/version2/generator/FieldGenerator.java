/*
 * Turns a generated light path into a Field sized from the config. generate places the laser at
 * the first edge's start and the bulb at the last edge's end. It then fills cells in a fixed
 * order: active mirrors at each turn, active capacitors on empty cells inside path edges, and
 * finally decoy capacitors and mirrors on the cells still null. The last two steps write only to
 * null cells, so this order keeps decoys and capacitors from replacing the path's mirrors. All
 * random choices come from the one Random passed in.
 */
package com.renvatix.screens.games.let_there_be_light.version2.generator;

import com.renvatix.screens.games.let_there_be_light.version2.Field;
import com.renvatix.screens.games.let_there_be_light.version2.cell.Capacitor;
import com.renvatix.screens.games.let_there_be_light.version2.cell.Cell;
import com.renvatix.screens.games.let_there_be_light.version2.cell.Mirror;
import com.renvatix.screens.games.let_there_be_light.version2.path.Coordinate;
import com.renvatix.screens.games.let_there_be_light.version2.path.Direction;
import com.renvatix.screens.games.let_there_be_light.version2.path.Edge;
import com.renvatix.screens.games.let_there_be_light.version2.path.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FieldGenerator {
    /**
     * Supplies the grid size and the hit and missed capacitor counts and the missed mirror count;
     * the number of mirrors follows from the path instead.
     */
    private final GeneratorConfig config;
    private final Random random;

    public FieldGenerator(GeneratorConfig config, Random random) {
        this.config = config;
        this.random = random;
    }

    /**
     * The path needs at least one edge, because its first and last edges give the laser and bulb
     * positions.
     */
    public Field generate(Path path) {
        Field field = new Field(config.getWidth(), config.getHeight());

        Edge laser = path.getFirstEdge();
        Edge bulb = path.getLastEdge();
        field.setLaser(laser.getStart().x, laser.getStart().y);
        field.setBulb(bulb.getEnd().x, bulb.getEnd().y);


        setActiveMirrors(field, path);
        setActiveCapacitors(field, path);
        setInactiveElements(field);

        return field;
    }

    private void setActiveMirrors(Field field, Path path) {
        List<Edge> edges = path.getEdges();
        for (int i = 0; i < edges.size() - 1; i++) {      // Last edge is reaching the bulb, no element there!
            Edge edge = edges.get(i);

            // The end of edge i is where the beam turns into edge i+1, so the mirror there is
            // oriented from the corner those two edges form.
            Coordinate coordinate = edge.getEnd();
            Cell cell = createMirrorFromPath(path, edge, coordinate);
            cell.setActive(true);
            field.setCell(coordinate.x, coordinate.y, cell);
        }
    }

    /**
     * Finds which of the corner's two edges is the incoming one by matching its direction with
     * edge's, and treats the other as outgoing. For example, an edge heading North at a corner of
     * North and East edges gives input North and output East.
     */
    private Mirror createMirrorFromPath(Path path, Edge edge, Coordinate coordinate) {
        Mirror.Orientation orientation;
        Path.Corner corner = path.getCornerAtCoordinate(coordinate);
        if (corner.a.getDirection() == edge.getDirection()) {
            orientation = getMirrorOrientation(corner.a, corner.b);
        } else {
            orientation = getMirrorOrientation(corner.b, corner.a);
        }

        return new Mirror(orientation);
    }

    /**
     * Maps the beam's travel direction into and out of the mirror to a diagonal. Heading North and
     * turning East gives NorthEastToSouthWest, and heading East and turning North gives the same.
     */
    private Mirror.Orientation getMirrorOrientation(Edge input, Edge output) {
        switch (input.getDirection()) {
            case North:
                switch (output.getDirection()) {
                    case East:
                        return Mirror.Orientation.NorthEastToSouthWest;
                    case West:
                        return Mirror.Orientation.NorthWestToSouthEast;
                }
                // falls through
            case South:
                switch (output.getDirection()) {
                    case East:
                        return Mirror.Orientation.NorthWestToSouthEast;
                    case West:
                        return Mirror.Orientation.NorthEastToSouthWest;
                }
                // falls through
            case East:
                switch (output.getDirection()) {
                    case North:
                        return Mirror.Orientation.NorthEastToSouthWest;
                    case South:
                        return Mirror.Orientation.NorthWestToSouthEast;
                }
                // falls through
            case West:
                switch (output.getDirection()) {
                    case North:
                        return Mirror.Orientation.NorthWestToSouthEast;
                    case South:
                        return Mirror.Orientation.NorthEastToSouthWest;
                }
                break;
        }

        return null;
    }

    /**
     * For each requested hit capacitor, tries edges in random order and, within an edge, candidate
     * coordinates in random order, until one has an empty cell. The capacitor's axis is the edge
     * direction's axis. If no edge has a free candidate, that capacitor is left out and no error
     * is raised.
     */
    private void setActiveCapacitors(Field field, Path path) {
        for (int i = 0; i < config.getCapacitorHit(); i++) {
            // A fresh copy for each capacitor lets every edge be tried again, because
            // removeRandomElement consumes the list.
            List<Edge> copiedEdges = new ArrayList<>(path.getEdges());
            boolean found = false;
            while (!found && copiedEdges.size()>0) {
                Edge edge = removeRandomElement(copiedEdges);
                List<Coordinate> coordinates = edge.getTouchedCoordinates();
                // Removing the first and last touched entries leaves n - 2 candidates from n
                // touched coordinates.
                coordinates.remove(0);
                coordinates.remove(coordinates.size() - 1);
                while (coordinates.size() > 0 && !found) {
                    Coordinate coordinate = removeRandomElement(coordinates);
                    // Only a null cell is used, so a capacitor never replaces a mirror or an
                    // earlier capacitor.
                    if (field.getCell(coordinate.x, coordinate.y) == null) {
                        Cell cell = new Capacitor(edge.getDirection().axis());
                        cell.setActive(true);
                        field.setCell(coordinate.x, coordinate.y, cell);
                        found = true;
                    }

                }
            }
        }
    }

    private <T> T getRandomElement(List<T> elements) {
        int index = getRandomIndex(elements);
        return elements.get(index);
    }

    /**
     * Removing the pick lets callers loop until the list is empty without retrying an entry.
     */
    private <T> T removeRandomElement(List<T> elements) {
        int index = getRandomIndex(elements);
        return elements.remove(index);
    }

    private <T> int getRandomIndex(List<T> elements) {
        int index;
        // Any element may be picked. An empty list reaches nextInt(0), which throws, so callers
        // check the size first.
        if (elements.size() == 1) {
            index = 0;
        } else {
            index = random.nextInt(elements.size());
        }
        return index;
    }

    /**
     * Places capacitorMissed decoy capacitors with random axes first, then mirrorsMissed decoy
     * mirrors with random orientations, each on a random empty cell. Unlike the path elements,
     * these are never set active. If the empty cells run out first, the method throws: for
     * example, 2 empty cells with quotas 2 + 1 place two capacitors and then throw.
     */
    private void setInactiveElements(Field field) {
        Cell[] cells = field.getArea().getCells();
        List<Coordinate> inactives = filterInActiveCells(cells);

        int missedMirrors = 0;
        int missedCapacitors = 0;
        boolean done = false;

        while (inactives.size()>0 && !done) {
            Coordinate coordinate = removeRandomElement(inactives);
            if (missedCapacitors < config.getCapacitorMissed()) {
                field.setCell(coordinate.x, coordinate.y, new Capacitor(generateRandomAxis()));
                missedCapacitors++;
            }
            else if (missedMirrors < config.getMirrorsMissed()) {
                field.setCell(coordinate.x, coordinate.y, new Mirror(generateRandomOrientation()));
                missedMirrors++;
            }
            else
            {
                // done is set when a cell is left over after both quotas are met, which ends the
                // loop early. With 3 empty cells and quotas 2 + 1, the cells run out as the quotas
                // are met.
                done = true;
            }
        }

        if (missedCapacitors < config.getCapacitorMissed() || missedMirrors < config.getMirrorsMissed()) {
            throw new IllegalStateException("Could not generate enough empty elements");
        }
    }

    /**
     * Either diagonal is picked with equal chance.
     */
    private Mirror.Orientation generateRandomOrientation() {
        return (random.nextBoolean())?Mirror.Orientation.NorthEastToSouthWest: Mirror.Orientation.NorthWestToSouthEast;
    }

    private Direction.Axis generateRandomAxis() {
        return (random.nextBoolean())?Direction.Axis.Horizontal: Direction.Axis.Vertical;
    }

    /**
     * Reads the flat cell array row by row using the config width and collects the coordinates of
     * the null cells.
     */
    private List<Coordinate> filterInActiveCells(Cell[] cells) {
        List<Coordinate> result = new ArrayList<>();
        for (int i=0;i<cells.length;i++) {
            int x = indexToX(i);
            int y = indexToY(i);
            if (cells[i]==null)
            {
                result.add(new Coordinate(x,y));
            }
        }
        return  result;
    }

    /**
     * With width 5, index 7 gives x 2 and y 1.
     */
    int indexToX(int index) {
        return index % config.getWidth();
    }


    int indexToY(int index) {
        return index / config.getWidth();
    }
}
