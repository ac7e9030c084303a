/*
 * Factory for the stored end of the time window. Each get() takes a Context and reads the
 * "time_window_to" millis through TimeWindowStorage, which gives 23:59 when no positive value is
 * stored. checkNotNullFromProvides throws if that read yields null.
 */
package app.settings;

import android.content.Context;

import org.joda.time.LocalTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeWindowToProvider implements Factory<LocalTime> {
  private final Provider<Context> contextProvider;

  public TimeWindowToProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalTime get() {
    return provideTo(contextProvider.get());
  }

  public static TimeWindowToProvider create(Provider<Context> contextProvider) {
    return new TimeWindowToProvider(contextProvider);
  }

  public static LocalTime provideTo(Context context) {
    return Preconditions.checkNotNullFromProvides(TimeWindowStorage.readTimeWindowTo(context));
  }
}
