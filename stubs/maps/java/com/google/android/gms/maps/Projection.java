// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Screen geometry of the map at the moment {@code GoogleMap.getProjection()} was called. Web
 * Mercator, a 256 dp world at zoom 0 doubling with each zoom level; the camera target sits in the
 * middle of the view less the map padding. Tilt and bearing are not drawn.
 */
public final class Projection {
    static final double TILE_DP = 256.0;
    private static final double MAX_LATITUDE = 85.05112878;

    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, int width, int height, float density,
               int padLeft, int padTop, int padRight, int padBottom) {
        double scale = TILE_DP * density * Math.pow(2.0, camera.zoom);
        double targetX = (camera.target.longitude + 180.0) / 360.0 * scale;
        double targetY = mercatorY(camera.target.latitude) * scale;
        double centerX = padLeft + (width - padLeft - padRight) / 2.0;
        double centerY = padTop + (height - padTop - padBottom) / 2.0;
        double left = targetX - centerX;
        double right = targetX + (width - centerX);
        double top = targetY - centerY;
        double bottom = targetY + (height - centerY);

        double west;
        double east;
        if (right - left >= scale) {
            west = -180.0;
            east = Math.nextDown(180.0);
        } else {
            west = left / scale * 360.0 - 180.0;
            east = right / scale * 360.0 - 180.0;
        }
        double north = latitudeAt(top / scale);
        double south = latitudeAt(bottom / scale);

        LatLng nearLeft = new LatLng(south, west);
        LatLng nearRight = new LatLng(south, east);
        LatLng farLeft = new LatLng(north, west);
        LatLng farRight = new LatLng(north, east);
        visibleRegion = new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                new LatLngBounds(nearLeft, farRight));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }

    /** 0 at the top (north) edge of the Mercator world, 1 at the bottom. */
    static double mercatorY(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static double latitudeAt(double y) {
        double clamped = Math.max(0.0, Math.min(1.0, y));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * clamped))));
    }
}
