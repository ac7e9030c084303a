/*
 * Adds a name and a distance to a Location; equality still comes from Location, so two instances
 * differing only in name or distance are equal and hash alike.
 */
package com.renredor.deliveries.data;

import text.StringUtils;

public class LocationExtended extends Location {
  private final String name;
  private final double distance;

  public LocationExtended(double latitude, double longitude, String name, String address, double distance) {
    super(latitude, longitude, address);
    this.name = StringUtils.isEmpty(name) ? "" : name;
    this.distance = distance;
  }

  public Distance getDistance() {
    return new Distance(distance);
  }

  public String getName() {
    return name;
  }
}
