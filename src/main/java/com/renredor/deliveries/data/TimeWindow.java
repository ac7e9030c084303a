/*
 * Formats a from–to DateTime range as display text, using AppSettings.timeFormat for clock times.
 * Windows spanning two calendar days print both dates; same-day windows print the date once, or no
 * date with Format.TimeOnlyIfSameDate.
 */
package com.renredor.deliveries.data;

import java.util.Locale;

import org.joda.time.DateTime;

import app.settings.AppSettings;

public class TimeWindow {

  private final DateTime from;
  private final DateTime to;

  public TimeWindow(DateTime from, DateTime to) {
    // Equal instants are accepted; from later than to throws, and getTimeOnly goes through this
    // same check.
    if (from.getMillis() > to.getMillis()) {
      throw new IllegalArgumentException("DateTime from > DateTime to");
    }

    this.from = from;
    this.to = to;
  }

  public static String getTimeOnly(DateTime from, DateTime to) {
    return new TimeWindow(from,to).toString(TimeWindow.Format.TimeOnlyIfSameDate);
  }

  @Override
  public String toString() {
    return toString(Format.Standard);
  }

  public String toString(Format format) {

    if (from.withTimeAtStartOfDay().getMillis() != to.withTimeAtStartOfDay().getMillis()) {
      //
      // Two-days time window
      //
      return String.format(Locale.getDefault(), "%s, %s–%s, %s",
        from.toString("d MMM"), from.toString(AppSettings.timeFormat),
        to.toString("d MMM"), to.toString(AppSettings.timeFormat));
    } else {
      //
      // One-day time window
      //
      String fromTime = from.toString(AppSettings.timeFormat);
      String toTime = to.toString(AppSettings.timeFormat);

      // In the 12-hour format, if both ends share AM or PM the marker is dropped from the start,
      // giving "9:00–11:30 AM" instead of "9:00 AM–11:30 AM".
      if (AppSettings.timeFormat.equals("h:mm a")) {
        if (from.toString("a").equals(to.toString("a"))) {
          fromTime = from.toString("h:mm");
        }
      }

      if (format.equals(Format.TimeOnlyIfSameDate) && from.toString("yyyy-MM-dd").equals(to.toString("yyyy-MM-dd"))) {
        return String.format(Locale.getDefault(), "%s–%s", fromTime, toTime);
      } else {
        return String.format(Locale.getDefault(), "%s, %s–%s", from.toString("d MMM"), fromTime, toTime);
      }
    }
  }

  public enum Format {Standard, TimeOnlyIfSameDate}
}
