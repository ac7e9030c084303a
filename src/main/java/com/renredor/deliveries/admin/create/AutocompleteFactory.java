/*
 * Dagger factory that answers, on each get() call, whether the creation screen should open
 * geocoder autocomplete first, by reading the current Activity's intent.
 */
package com.renredor.deliveries.admin.create;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutocompleteFactory implements Factory<Boolean> {
  private final Provider<Activity> activityProvider;

  public AutocompleteFactory(Provider<Activity> activityProvider) {
      this.activityProvider = activityProvider;
  }

  public static AutocompleteFactory create(Provider<Activity> activityProvider) {
      return new AutocompleteFactory(activityProvider);
  }

  /**
   * False unless the intent carries a true "autocomplete" extra, the key
   * CreateDeliveryActivity.Builder.build() writes.
   */
  public static boolean provideAutocomplete(Activity activity) {
    return DeliveryModule.isAutocomplete(activity);
  }

  @Override
  public Boolean get() {
    return provideAutocomplete(activityProvider.get());
  }
}
