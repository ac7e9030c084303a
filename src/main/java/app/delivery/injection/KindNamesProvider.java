/*
 * Dagger factory for the localized delivery-kind labels, read from the activity's string resources
 * on every get() in the same order as the kind ids.
 */
package app.delivery.injection;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class KindNamesProvider implements Factory<List<String>> {
  private final Provider<Activity> activityProvider;

  public KindNamesProvider(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public List<String> get() {
    return provideKindNames(activityProvider.get());
  }

  public static KindNamesProvider create(Provider<Activity> activityProvider) {
    return new KindNamesProvider(activityProvider);
  }

  public static List<String> provideKindNames(Activity activity) {
    // A new list is built on each call.
    return Preconditions.checkNotNullFromProvides(DeliveryFactories.defaultKindNames(activity));
  }
}
