// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps.model;

/**
 * The part of the earth the map view shows: its four corners ("near" is the bottom edge of the
 * view, "far" the top) and the smallest bounds that hold them.
 */
public final class VisibleRegion {
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight,
                         LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VisibleRegion)) {
            return false;
        }
        VisibleRegion that = (VisibleRegion) other;
        return nearLeft.equals(that.nearLeft) && nearRight.equals(that.nearRight)
                && farLeft.equals(that.farLeft) && farRight.equals(that.farRight)
                && latLngBounds.equals(that.latLngBounds);
    }

    @Override
    public int hashCode() {
        int result = nearLeft.hashCode();
        result = 31 * result + nearRight.hashCode();
        result = 31 * result + farLeft.hashCode();
        result = 31 * result + farRight.hashCode();
        return 31 * result + latLngBounds.hashCode();
    }

    @Override
    public String toString() {
        return "VisibleRegion{nearLeft=" + nearLeft + ", nearRight=" + nearRight + ", farLeft="
                + farLeft + ", farRight=" + farRight + ", latLngBounds=" + latLngBounds + "}";
    }
}
