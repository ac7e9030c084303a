/*
 * Dagger factory that answers, on each get() call, whether the creation screen should open the
 * place picker first, from the current Activity's "place_picker" intent extra, which is false when
 * absent.
 */
package com.renredor.deliveries.admin.create;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlacePickerFactory implements Factory<Boolean> {
  private final Provider<Activity> activityProvider;

  public PlacePickerFactory(Provider<Activity> activityProvider) {
      this.activityProvider = activityProvider;
  }

  public static PlacePickerFactory create(Provider<Activity> activityProvider) {
      return new PlacePickerFactory(activityProvider);
  }

  public static boolean providePlacePicker(Activity activity) {
    return DeliveryModule.isPlacePicker(activity);
  }

  @Override
  public Boolean get() {
    return providePlacePicker(activityProvider.get());
  }
}
