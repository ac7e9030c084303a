/*
 * Factory that returns LocalDate.now() in the Joda default zone on every get(), so the date is not
 * fixed when the factory is created. It holds no state, so create() hands out one instance, built
 * lazily by the nested holder class.
 */
package app.settings;

import org.joda.time.LocalDate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class TodayProvider implements Factory<LocalDate> {
  public static TodayProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalDate provideToday() {
    return Preconditions.checkNotNullFromProvides(SettingsDefaults.getToday());
  }

  @Override
  public LocalDate get() {
    return provideToday();
  }

  private static final class InstanceHolder {
    private static final TodayProvider INSTANCE = new TodayProvider();
  }
}
