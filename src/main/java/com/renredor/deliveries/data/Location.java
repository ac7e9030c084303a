/*
 * Place with fixed coordinates and a display address, also usable as a Gson target where the
 * address arrives as formatted_address. Equality and hashing cover latitude, longitude and address
 * together.
 */
package com.renredor.deliveries.data;

import com.google.android.gms.maps.model.LatLng;
import com.renredor.deliveries.data.contracts.Place;

import com.google.gson.annotations.SerializedName;

import text.StringUtils;

public class Location implements Place {

  protected final double latitude;
  protected final double longitude;
  @SerializedName("formatted_address")
  protected String formattedAddress;

  public Location(double latitude, double longitude, String address) {
    this.latitude = latitude;
    this.longitude = longitude;
    // When StringUtils.isEmpty accepts the address, the coordinates stand in for it, so new
    // Location(1.5, 2.0, "") gets the address "1.5,2.0".
    formattedAddress = StringUtils.isEmpty(address) ? String.format("%s,%s", latitude, longitude) : address;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // An exact class match is required, so a Location never equals a LocationExtended even with
    // the same coordinates and address.
    if (o == null || getClass() != o.getClass()) return false;
    Location location = (Location) o;
    return getLatitude() == location.getLatitude() &&
      getLongitude() == location.getLongitude() &&
      getFormattedAddress().equals(location.getFormattedAddress());
  }

  @Override
  public int hashCode() {
    // Adding 0.0 maps -0.0 to 0.0, matching the == comparison in equals.
    int result = Double.valueOf(getLatitude() + 0.0).hashCode();
    result = 31 * result + Double.valueOf(getLongitude() + 0.0).hashCode();
    result = 31 * result + (getFormattedAddress() != null ? getFormattedAddress().hashCode() : 0);
    return result;
  }

  @Override
  public String getFormattedAddress() {
    return formattedAddress;
  }

  @Override
  public LatLng getLatLng() {
    return new LatLng(latitude, longitude);
  }

  @Override
  public double getLatitude() {
    return latitude;
  }

  @Override
  public double getLongitude() {
    return longitude;
  }
}
