/*
 * Dagger factory that supplies the click listener from DeliveriesModule.provideClickListener. Each
 * get reads both providers again and wraps the values in a new lambda, so nothing is cached
 * between calls. checkNotNullFromProvides throws if the module returns null.
 */
package com.renredor.deliveries.deliveries;

import android.view.View;

import com.renredor.deliveries.data.source.RouteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeliveriesModuleClickListenerFactory implements Factory<View.OnClickListener> {
  private final Provider<DeliveriesActivity> activityProvider;

  private final Provider<RouteDataSource> sourceProvider;

  public DeliveriesModuleClickListenerFactory(Provider<DeliveriesActivity> activityProvider,
      Provider<RouteDataSource> sourceProvider) {
    this.activityProvider = activityProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public View.OnClickListener get() {
    // The activity and route source are captured when get runs, so the listener keeps those
    // instances for its lifetime.
    return proxyProvideClickListener(activityProvider.get(), sourceProvider.get());
  }

  public static DeliveriesModuleClickListenerFactory create(Provider<DeliveriesActivity> activityProvider,
      Provider<RouteDataSource> sourceProvider) {
    return new DeliveriesModuleClickListenerFactory(activityProvider, sourceProvider);
  }

  /** Proxies {@link DeliveriesModule#provideClickListener(DeliveriesActivity, RouteDataSource)}. */
  public static View.OnClickListener proxyProvideClickListener(DeliveriesActivity activity,
      RouteDataSource source) {
    return Preconditions.checkNotNullFromProvides(DeliveriesModule.provideClickListener(activity, source));
  }
}
