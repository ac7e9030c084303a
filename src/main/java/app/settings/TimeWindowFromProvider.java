/*
 * Factory for the stored start of the time window. Each get() takes a Context and reads the
 * "time_window_from" millis through TimeWindowStorage, which gives midnight when no positive value
 * is stored. checkNotNullFromProvides throws if that read yields null.
 */
package app.settings;

import android.content.Context;

import org.joda.time.LocalTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeWindowFromProvider implements Factory<LocalTime> {
  private final Provider<Context> contextProvider;

  public TimeWindowFromProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalTime get() {
    return provideFrom(contextProvider.get());
  }

  public static TimeWindowFromProvider create(Provider<Context> contextProvider) {
    return new TimeWindowFromProvider(contextProvider);
  }

  public static LocalTime provideFrom(Context context) {
    return Preconditions.checkNotNullFromProvides(TimeWindowStorage.readTimeWindowFrom(context));
  }
}
