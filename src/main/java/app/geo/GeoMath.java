package app.geo;

/**
 * Distance functions on the Earth modeled as a sphere.
 */
class GeoMath {

    /**
     * The haversine function
     */
    static double haversine(double theta) {
        double v = Math.sin(0.5 * theta);
        return v * v;
    }

    /**
     * The inverse haversine function
     */
    static double inverseHaversine(double d) {
        // Takes d in [0, 1] and returns the angle in radians. Above 1, asin gives NaN.
        return 2 * Math.asin(Math.sqrt(d));
    }

    /**
     * Haversine of the central angle, with all inputs in radians: hav(Δlat) +
     * hav(Δlng)·cos(lat1)·cos(lat2).
     */
    static double haversineDistance(double lat1, double lat2, double dLng) {
        return haversine(lat1 - lat2) + haversine(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }
}
