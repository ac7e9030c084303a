// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps;

/** Receives the map from {@link SupportMapFragment#getMapAsync}. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
