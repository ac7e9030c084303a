package com.renredor.deliveries.deliveries;

import deliveries.ui.DeliveryActionListener;

import x6.d_2;

/**
 * Each get() builds a new DeliveryNavigator for the supplied activity; instances are never shared
 * by this factory.
 */
public final class DeliveriesModulePresenterFactory implements d_2<DeliveryActionListener> {
  private final y6.a_2<DeliveriesActivity> activityProvider;

  public DeliveriesModulePresenterFactory(y6.a_2<DeliveriesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public DeliveryActionListener get() {
    return proxyProvidePresenter(activityProvider.get());
  }

  public static DeliveriesModulePresenterFactory create(
      y6.a_2<DeliveriesActivity> activityProvider) {
    return new DeliveriesModulePresenterFactory(activityProvider);
  }

  /** Proxies {@link DeliveriesModule#providePresenter(DeliveriesActivity)}. */
  public static DeliveryActionListener proxyProvidePresenter(DeliveriesActivity activity) {
    return x6.h_2.e(DeliveriesModule.providePresenter(activity));
  }
}
