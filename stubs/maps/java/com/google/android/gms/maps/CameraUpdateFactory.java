// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes {@link CameraUpdate}s. The bounds forms put the camera on the bounds' center with the
 * largest zoom (whole steps are not required) at which the bounds fit in the view less the
 * padding, and reset tilt and bearing to 0.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            throw new NullPointerException("cameraPosition must not be null");
        }
        return new CameraUpdate("newCameraPosition(" + cameraPosition + ")",
                (map, current) -> cameraPosition);
    }

    /** Moves the target; zoom, tilt and bearing stay. */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        if (latLng == null) {
            throw new NullPointerException("latLng must not be null");
        }
        return new CameraUpdate("newLatLng(" + latLng + ")",
                (map, current) -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    /** Moves the target and sets the zoom; tilt and bearing stay. */
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        if (latLng == null) {
            throw new NullPointerException("latLng must not be null");
        }
        return new CameraUpdate("newLatLngZoom(" + latLng + ", " + zoom + ")",
                (map, current) -> new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    /**
     * Fits the bounds into the map view, less the map's own padding and {@code padding} px on
     * every side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        if (bounds == null) {
            throw new NullPointerException("bounds must not be null");
        }
        return new CameraUpdate("newLatLngBounds(" + bounds + ", " + padding + ")",
                (map, current) -> fit(bounds,
                        map.viewWidth() - map.paddingLeft() - map.paddingRight() - 2 * padding,
                        map.viewHeight() - map.paddingTop() - map.paddingBottom() - 2 * padding,
                        map.density()));
    }

    /** Fits the bounds into a view of width × height px, less {@code padding} px on every side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width,
                                               final int height, final int padding) {
        if (bounds == null) {
            throw new NullPointerException("bounds must not be null");
        }
        return new CameraUpdate("newLatLngBounds(" + bounds + ", " + width + ", " + height + ", "
                + padding + ")",
                (map, current) -> fit(bounds, width - 2 * padding, height - 2 * padding, map.density()));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, float density) {
        LatLng center = bounds.getCenter();
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double centerY = Projection.mercatorY(center.latitude);
        double ySpan = 2.0 * Math.max(
                Math.abs(Projection.mercatorY(bounds.northeast.latitude) - centerY),
                Math.abs(Projection.mercatorY(bounds.southwest.latitude) - centerY));
        double worldPx = Projection.TILE_DP * density;
        double w = Math.max(1, width);
        double h = Math.max(1, height);
        double zoomX = lngSpan > 0 ? log2(w / (worldPx * lngSpan / 360.0)) : GoogleMap.MAX_ZOOM;
        double zoomY = ySpan > 0 ? log2(h / (worldPx * ySpan)) : GoogleMap.MAX_ZOOM;
        // A hair under the exact fit, so rounding never leaves a corner just outside the view.
        float zoom = clampZoom((float) (Math.min(zoomX, zoomY) - 1e-4));
        return new CameraPosition(center, zoom, 0.0f, 0.0f);
    }

    static float clampZoom(float zoom) {
        return Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2.0);
    }
}
