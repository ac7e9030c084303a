package com.renredor.deliveries.data.contracts;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * Serializable place with a formatted address, a LatLng, and the same position as separate
 * latitude and longitude doubles.
 */
public interface Place extends Serializable {
    String getFormattedAddress();

    LatLng getLatLng();

    double getLatitude();

    double getLongitude();

}
