package app.settings;

import android.content.Context;

import org.joda.time.LocalTime;

public final class TimeWindowToProvider implements x6.d_2<LocalTime> {
  /**
   * Reads the stored end on each call. It is 23:59 when unset.
   */
  public static LocalTime provideTo(Context context) {
    return x6.h_2.e(TimeWindowStorage.readTimeWindowTo(context));
  }
}
