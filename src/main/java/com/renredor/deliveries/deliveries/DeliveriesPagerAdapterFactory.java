/*
 * Dagger factory for DeliveriesActivity.DeliveriesPagerAdapter. Each get resolves a fragment
 * manager, a map fragment and a DeliveriesFragment from its three providers and passes them to
 * DeliveriesModule.providePagerAdapter, which builds a new adapter. Nothing is cached, and a null
 * result fails in checkNotNullFromProvides.
 */
package com.renredor.deliveries.deliveries;

import androidx.fragment.app.FragmentManager;

import map.DeliveryMapFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeliveriesPagerAdapterFactory implements Factory<DeliveriesActivity.DeliveriesPagerAdapter> {
  private final Provider<FragmentManager> fmProvider;

  private final Provider<DeliveryMapFragment> deliveryMapFragmentProvider;

  private final Provider<DeliveriesFragment> deliveriesFragmentProvider;

  public DeliveriesPagerAdapterFactory(Provider<FragmentManager> fmProvider,
      Provider<DeliveryMapFragment> deliveryMapFragmentProvider,
      Provider<DeliveriesFragment> deliveriesFragmentProvider) {
    this.fmProvider = fmProvider;
    this.deliveryMapFragmentProvider = deliveryMapFragmentProvider;
    this.deliveriesFragmentProvider = deliveriesFragmentProvider;
  }

  @Override
  public DeliveriesActivity.DeliveriesPagerAdapter get() {
    // Arguments follow providePagerAdapter's order: fragment manager, then map fragment, then list
    // fragment.
    return proxyProvidePagerAdapter(fmProvider.get(), deliveryMapFragmentProvider.get(), deliveriesFragmentProvider.get());
  }

  /** Proxies {@link DeliveriesModule#providePagerAdapter(FragmentManager, DeliveryMapFragment, DeliveriesFragment)}. */
  public static DeliveriesActivity.DeliveriesPagerAdapter proxyProvidePagerAdapter(FragmentManager fm,
      DeliveryMapFragment deliveryMapFragment, DeliveriesFragment deliveriesFragment) {
    return Preconditions.checkNotNullFromProvides(DeliveriesModule.providePagerAdapter(fm, deliveryMapFragment, deliveriesFragment));
  }
}
