package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the map SDK's options of a route line (the map engine is not here): its points,
 * the points with the traffic break points inserted and where each original point went, and the
 * colour of each traffic state. The colours from given point indexes on, its type, width and
 * texture are the renderer's: nothing is drawn here, so they are not kept.
 */
public class PolylineOptions {
    /** Colours of the traffic states: unknown, smooth, slow, jammed, heavily jammed. */
    private static final int[] TRAFFIC_COLORS = {0xFF9EA5B3, 0xFF2FB15B, 0xFFF5B12E, 0xFFE8453C, 0xFF9B1C1C};

    private List<LatLng> points;
    private final List<LatLng> insertedPoints = new ArrayList<>();
    private final Map<Integer, Integer> pointIndexMap = new HashMap<>();
    private long routeId;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions routeId(long routeId) {
        this.routeId = routeId;
        return this;
    }

    public PolylineOptions lineType(int lineType) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions customTexture(String textureName, String textureArrowName, int textureSpacing) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<LatLng> getInsertedPoints() {
        return insertedPoints;
    }

    public Map<Integer, Integer> getPointIndexMap() {
        return pointIndexMap;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setColors(int[] colors, int[] indexes) {
    }

    /** The colour of a traffic state; a state the map doesn't know is drawn as unknown. */
    public int getTrafficColor(int status) {
        return status >= 0 && status < TRAFFIC_COLORS.length ? TRAFFIC_COLORS[status] : TRAFFIC_COLORS[0];
    }
}
