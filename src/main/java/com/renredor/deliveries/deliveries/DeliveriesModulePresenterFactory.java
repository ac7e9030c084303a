/*
 * Dagger factory for the DeliveryActionListener that delegates to
 * DeliveriesModule.providePresenter. Each get reads the activity provider and returns a new
 * DeliveryNavigator built for that activity. No instance is cached here, so two calls yield two
 * separate navigators.
 */
package com.renredor.deliveries.deliveries;

import deliveries.ui.DeliveryActionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeliveriesModulePresenterFactory implements Factory<DeliveryActionListener> {
  private final Provider<DeliveriesActivity> activityProvider;

  public DeliveriesModulePresenterFactory(Provider<DeliveriesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public DeliveryActionListener get() {
    return proxyProvidePresenter(activityProvider.get());
  }

  public static DeliveriesModulePresenterFactory create(
      Provider<DeliveriesActivity> activityProvider) {
    return new DeliveriesModulePresenterFactory(activityProvider);
  }

  /** Proxies {@link DeliveriesModule#providePresenter(DeliveriesActivity)}. */
  public static DeliveryActionListener proxyProvidePresenter(DeliveriesActivity activity) {
    return Preconditions.checkNotNullFromProvides(DeliveriesModule.providePresenter(activity));
  }
}
