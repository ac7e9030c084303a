/*
 * Dagger factory for the date the screen works on: the activity's "date" intent extra, or today
 * when it is absent, read again on every get().
 */
package app.delivery.injection;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.joda.time.LocalDate;

public final class DateProvider implements Factory<LocalDate> {
  private final Provider<Activity> activityProvider;

  public DateProvider(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public LocalDate get() {
    return provideDate(activityProvider.get());
  }

  public static DateProvider create(Provider<Activity> activityProvider) {
    return new DateProvider(activityProvider);
  }

  public static LocalDate provideDate(Activity activity) {
    return Preconditions.checkNotNullFromProvides(DeliveryFactories.getDate(activity));
  }
}
