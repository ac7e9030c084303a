package app.geo;

import com.google.android.gms.maps.model.LatLng;

/**
 * Utility functions for spherically projected coordinate systems.
 *
 */
public class SphericalGeometry {
    /**
     * Returns the distance between two LatLng positions on the earth, in meters.
     * <p>
     * Uses the haversine formula.
     */
    public static double distanceMeters(LatLng from, LatLng to) {
        // Radius in meters times angle in radians gives arc length. One degree along the equator
        // is 0.0174533 × 6371009 ≈ 111195 m.
        return angularDistance(from, to) * 6.371009E06;
    }

    static double angularDistance(LatLng from, LatLng to) {
        return centralAngle(
                Math.toRadians(from.latitude),
                Math.toRadians(from.longitude),
                Math.toRadians(to.latitude),
                Math.toRadians(to.longitude));
    }

    /**
     * All inputs are radians. The sign of the longitude difference does not matter because
     * haversine is even.
     */
    private static double centralAngle(double fromLat, double fromLng, double toLat, double toLng) {
        return GeoMath.inverseHaversine(
                GeoMath.haversineDistance(fromLat, toLat, fromLng - toLng));
    }

    /**
     * Extends from the supplied {@code LatLng} by the given distance and heading.
     *
     * @param from the {@code LatLng} to start from
     * @param distance in <b>meters</b> to extend from the {@code from LatLng}
     * @param heading in <b>degrees</b> to extend from the {@code from LatLng}, 0 = north, 90 = east,
     * 180 = south, 270 = west
     * @return the new {@code LatLng} position
     */
    public static LatLng offsetPosition(LatLng from, double distance, double heading) {
        // Distance converted to an angular distance in radians on the same radius used by
        // distanceMeters.
        double d = distance / 6.371009E06;
        double h = Math.toRadians(heading);
        double lat = Math.toRadians(from.latitude);
        double lng = Math.toRadians(from.longitude);
        double cosD = Math.cos(d);
        double sinD = Math.sin(d);
        double sinFromLat = Math.sin(lat);
        double cosLat = Math.cos(lat);
        double sinDCosLat = sinD * cosLat;
        // Sine of the destination latitude, from the spherical law of cosines.
        double sinLat = cosD * sinFromLat + Math.cos(h) * sinDCosLat;
        // atan2 keeps the correct quadrant. The longitude is not wrapped here; LatLng normalizes
        // it into [-180, 180).
        lng += Math.atan2(Math.sin(h) * sinDCosLat, cosD - sinFromLat * sinLat);
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(lng));
    }
}
