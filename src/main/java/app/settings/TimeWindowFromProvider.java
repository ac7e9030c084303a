package app.settings;

import android.content.Context;

import org.joda.time.LocalTime;

public final class TimeWindowFromProvider implements x6.d_2<LocalTime> {
  /**
   * Reads the stored start on each call. It is 00:00 when unset.
   */
  public static LocalTime provideFrom(Context context) {
    return x6.h_2.e(TimeWindowStorage.readTimeWindowFrom(context));
  }
}
