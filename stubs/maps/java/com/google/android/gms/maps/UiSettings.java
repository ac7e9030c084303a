// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps;

/**
 * The map's on-screen controls. Nothing is drawn; the switches are only kept. Both start
 * enabled.
 */
public final class UiSettings {
    private volatile boolean zoomControlsEnabled = true;
    private volatile boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    /** The button shows only while the map's my-location layer is enabled. */
    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
