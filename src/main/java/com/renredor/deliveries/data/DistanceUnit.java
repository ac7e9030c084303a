/*
 * Units a Distance can be shown in, compared against AppSettings.distanceUnit.
 */
package com.renredor.deliveries.data;

public enum DistanceUnit {
  KILOMETER,
  MILE
}
