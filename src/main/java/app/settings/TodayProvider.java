package app.settings;

import org.joda.time.LocalDate;

@SuppressWarnings("all")
public final class TodayProvider implements x6.d_2<LocalDate> {
  public static TodayProvider create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Evaluated on each call, so the value follows the date in the default zone.
   */
  public static LocalDate provideToday() {
    return x6.h_2.e(SettingsDefaults.getToday());
  }

  @Override
  public LocalDate get() {
    return provideToday();
  }

  /**
   * The single instance is created only when create() is first called.
   */
  private static final class InstanceHolder {
    private static final TodayProvider INSTANCE = new TodayProvider();
  }
}
