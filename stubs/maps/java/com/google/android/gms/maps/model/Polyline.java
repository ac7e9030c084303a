// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A line on the map, made by {@code GoogleMap.addPolyline}. It keeps the options it was made
 * with. After {@link #remove()} it is no longer one of the map's polylines.
 */
public final class Polyline {
    private final String id;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private volatile boolean removed;

    /** Stand-in only: polylines are made by {@code GoogleMap.addPolyline}. */
    public Polyline(String id, PolylineOptions options) {
        this.id = id;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        removed = true;
    }

    /** Stand-in only: true once {@link #remove()} has run. */
    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        return "Polyline{" + id + ", " + points.size() + " points" + (removed ? ", removed" : "") + "}";
    }
}
