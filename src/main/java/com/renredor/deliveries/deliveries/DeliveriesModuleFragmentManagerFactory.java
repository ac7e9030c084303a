package com.renredor.deliveries.deliveries;

import androidx.fragment.app.FragmentManager;

import x6.d_2;

/**
 * Each get() asks the activity provider again and looks up the FragmentManager anew. Nothing is
 * cached here.
 */
public final class DeliveriesModuleFragmentManagerFactory implements d_2<FragmentManager> {
  private final y6.a_2<DeliveriesActivity> activityProvider;

  public DeliveriesModuleFragmentManagerFactory(y6.a_2<DeliveriesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentManager get() {
    return proxyProvideFragmentManager(activityProvider.get());
  }

  public static DeliveriesModuleFragmentManagerFactory create(
      y6.a_2<DeliveriesActivity> activityProvider) {
    return new DeliveriesModuleFragmentManagerFactory(activityProvider);
  }

  /** Proxies {@link DeliveriesModule#provideFragmentManager(DeliveriesActivity)}. */
  public static FragmentManager proxyProvideFragmentManager(DeliveriesActivity instance) {
    return x6.h_2.e(DeliveriesModule.provideFragmentManager(instance));
  }
}
