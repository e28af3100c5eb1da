/*
 * Holds an ordered list of edges and derives from it the covered coordinates, the start and end
 * points, and corners, where a corner is a pair of consecutive edges. Edges are appended in order
 * and never checked for continuity. Callers that need corners should add edges so that each edge
 * starts where a corner is expected.
 */
package com.renvatix.screens.games.let_there_be_light.version2.path;

import java.util.ArrayList;
import java.util.List;

/**
 * A path is an ordered list of edges.
 */

public class Path {
    private final List<Edge> edges;

    public Path() {
        this.edges = new ArrayList<>();
    }

    public Path(Path other) {
        // Only the list is copied. The copy and the original hold the same Edge objects but grow
        // independently.
        this.edges = new ArrayList<>(other.edges);
    }

    public void addEdge(Edge edge) {
        this.edges.add(edge);
    }

    /**
     * Each edge contributes both its start and its last coordinate, so a point where one edge ends
     * and the next begins appears twice.
     */
    public List<Coordinate> getTouchedCoordinates() {
        final List<Coordinate> coordinatesOfPath = new ArrayList<>();
        for (Edge subPath : this.edges) {
            coordinatesOfPath.addAll(subPath.getTouchedCoordinates());
        }
        return coordinatesOfPath;
    }

    /**
     * It builds the full coordinate list just to read its last element. Like getStartCoordinate,
     * it throws on a path with no edges.
     */
    public Coordinate getEndCoordinate() {
        List<Coordinate> coordinatesOfPath = getTouchedCoordinates();
        return coordinatesOfPath.get(coordinatesOfPath.size() - 1);
    }

    public Coordinate getStartCoordinate() {
        return this.edges.get(0).getStart();
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        for (Edge edge : this.edges) {
            result.append(edge.toString());
        }
        return result.toString();
    }

    /**
     * This returns the live list, so changes made by the caller alter this path.
     */
    public List<Edge> getEdges() {
        return this.edges;
    }

    public Edge getFirstEdge() {
        return this.edges.size() > 0 ? this.edges.get(0) : null;
    }

    public Edge getLastEdge() {
        return this.edges.size() > 0 ? this.edges.get(this.edges.size() - 1) : null;
    }

    public Corner getCornerAtCoordinate(Coordinate coordinate) {
        Corner result = null;
        // The loop starts at 1, so the first edge's start is never a corner. The first matching
        // edge wins, and null means no edge after the first starts at the coordinate.
        for (int i = 1; i < this.edges.size(); i++) {
            Edge edge = this.edges.get(i);
            if (edge.getStart().equals(coordinate)) {
                result = new Corner(this.edges.get(i - 1), edge);
                break;
            }
        }
        return result;
    }

    public static class Corner {
        public final Edge a;
        public final Edge b;

        public Corner(Edge a, Edge b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public int hashCode() {
            // Order matters in both equals and hashCode, so swapping a and b gives a different
            // corner.
            return 11 + this.a.hashCode() * 3 + this.b.hashCode() * 7;
        }

        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            if (obj instanceof Corner) {
                Corner other = (Corner) obj;
                isEqual = this.a.equals(other.a)
                        && this.b.equals(other.b);
            }
            return isEqual;
        }
    }
}
