/*
 * Wraps a distance value and formats it for display in the unit chosen in AppSettings.
 */
package com.renredor.deliveries.data;

import java.util.Locale;

import app.settings.AppSettings;

public class Distance {

  private final double value;

  public Distance(double value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }

  @Override
  public String toString() {
    //
    // Take into account current distance unit
    //

    boolean isMile = AppSettings.distanceUnit.equals(DistanceUnit.MILE);

    // Example: with KILOMETER, 5.0 gives "5.00 km" (two decimals below 10) and 12.4 gives "12 km";
    // with MILE the value is divided by the constant first, and the format is picked from that
    // converted figure.
    double v = isMile ? value / 1.6089999675750732 : value;
    String format = v < 10 ? "%.2f %s" : "%.0f %s";

    return String.format(Locale.getDefault(), format, AppSettings.distanceUnit.equals(DistanceUnit.MILE) ? this.value / 1.6089999675750732 : this.value, AppSettings.distanceUnit.equals(DistanceUnit.MILE) ? "mi" : "km");
  }
}
