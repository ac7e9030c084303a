/*
 * Dagger factory that supplies the activity's support FragmentManager by delegating to
 * DeliveriesModule.provideFragmentManager. Each get asks the activity provider again and returns
 * whatever manager that activity currently holds. A null result fails in checkNotNullFromProvides
 * instead of being passed on.
 */
package com.renredor.deliveries.deliveries;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeliveriesModuleFragmentManagerFactory implements Factory<FragmentManager> {
  private final Provider<DeliveriesActivity> activityProvider;

  public DeliveriesModuleFragmentManagerFactory(Provider<DeliveriesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentManager get() {
    return proxyProvideFragmentManager(activityProvider.get());
  }

  public static DeliveriesModuleFragmentManagerFactory create(
      Provider<DeliveriesActivity> activityProvider) {
    return new DeliveriesModuleFragmentManagerFactory(activityProvider);
  }

  /** Proxies {@link DeliveriesModule#provideFragmentManager(DeliveriesActivity)}. */
  public static FragmentManager proxyProvideFragmentManager(DeliveriesActivity instance) {
    return Preconditions.checkNotNullFromProvides(DeliveriesModule.provideFragmentManager(instance));
  }
}
