/*
 * Supplies the OnClickListener that GeocoderModule builds for a GeocoderActivity. Each get()
 * fetches the activity from its provider and wraps it in a new listener, which ends that activity
 * with the clicked view's Place. A null listener from the module makes checkNotNullFromProvides
 * throw.
 */
package com.renredor.deliveries.geocoder;

import android.view.View.OnClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClickListenerFactory implements Factory<OnClickListener> {
  private final Provider<GeocoderActivity> activityProvider;

  public ClickListenerFactory(Provider<GeocoderActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public OnClickListener get() {
    return proxyProvideClickListener(activityProvider.get());
  }

  public static ClickListenerFactory create(Provider<GeocoderActivity> activityProvider) {
    return new ClickListenerFactory(activityProvider);
  }

  public static OnClickListener proxyProvideClickListener(GeocoderActivity activity) {
    return Preconditions.checkNotNullFromProvides(GeocoderModule.provideClickListener(activity));
  }
}
