// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker on a {@link GoogleMap}, made by {@code GoogleMap.addMarker}. It keeps the options it
 * was made with, its tag, and whether its info window is shown. At most one info window on a map
 * is shown at a time. After {@link #remove()} it is no longer one of the map's markers.
 */
public final class Marker {
    private final GoogleMap map;
    private final String id;
    private volatile LatLng position;
    private final boolean draggable;
    private final BitmapDescriptor icon;
    private final float zIndex;
    private volatile Object tag;
    private volatile boolean infoWindowShown;
    private volatile boolean removed;

    /** Stand-in only: markers are made by {@code GoogleMap.addMarker}. */
    public Marker(GoogleMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.position = options.getPosition();
        this.draggable = options.isDraggable();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latLng;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Stand-in only: the icon it was made with (null means the default marker). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Shows this marker's info window and hides any other one on the same map. */
    public void showInfoWindow() {
        if (removed) {
            return;
        }
        if (map != null) {
            for (Marker other : map.getMarkers()) {
                if (other != this) {
                    other.hideInfoWindow();
                }
            }
        }
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        removed = true;
    }

    /** Stand-in only: true once {@link #remove()} has run. */
    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        return "Marker{" + id + " at " + position + (removed ? ", removed" : "") + "}";
    }
}
