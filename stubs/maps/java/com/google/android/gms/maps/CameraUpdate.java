// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move, made by {@link CameraUpdateFactory} and applied by {@code GoogleMap.moveCamera}
 * or {@code animateCamera}. It is worked out against the map's camera, size and padding when it
 * is applied.
 */
public final class CameraUpdate {
    /** Computes the new camera from the map it is applied to. */
    interface Move {
        CameraPosition apply(GoogleMap map, CameraPosition current);
    }

    private final String description;
    private final Move move;

    CameraUpdate(String description, Move move) {
        this.description = description;
        this.move = move;
    }

    CameraPosition applyTo(GoogleMap map, CameraPosition current) {
        return move.apply(map, current);
    }

    @Override
    public String toString() {
        return "CameraUpdate{" + description + "}";
    }
}
