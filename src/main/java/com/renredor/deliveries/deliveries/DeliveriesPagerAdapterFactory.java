package com.renredor.deliveries.deliveries;

import androidx.fragment.app.FragmentManager;

import map.DeliveryMapFragment;

import x6.d_2;

/**
 * Each get() pulls fresh values from all three providers and builds a new DeliveriesPagerAdapter,
 * so the adapter holds whatever map and deliveries fragments those providers return at that
 * moment.
 */
public final class DeliveriesPagerAdapterFactory implements d_2<DeliveriesActivity.DeliveriesPagerAdapter> {
  private final y6.a_2<FragmentManager> fmProvider;

  private final y6.a_2<DeliveryMapFragment> deliveryMapFragmentProvider;

  private final y6.a_2<DeliveriesFragment> deliveriesFragmentProvider;

  public DeliveriesPagerAdapterFactory(y6.a_2<FragmentManager> fmProvider,
      y6.a_2<DeliveryMapFragment> deliveryMapFragmentProvider,
      y6.a_2<DeliveriesFragment> deliveriesFragmentProvider) {
    this.fmProvider = fmProvider;
    this.deliveryMapFragmentProvider = deliveryMapFragmentProvider;
    this.deliveriesFragmentProvider = deliveriesFragmentProvider;
  }

  @Override
  public DeliveriesActivity.DeliveriesPagerAdapter get() {
    return proxyProvidePagerAdapter(fmProvider.get(), deliveryMapFragmentProvider.get(), deliveriesFragmentProvider.get());
  }

  /** Proxies {@link DeliveriesModule#providePagerAdapter(FragmentManager, DeliveryMapFragment, DeliveriesFragment)}. */
  public static DeliveriesActivity.DeliveriesPagerAdapter proxyProvidePagerAdapter(FragmentManager fm,
      DeliveryMapFragment deliveryMapFragment, DeliveriesFragment deliveriesFragment) {
    return x6.h_2.e(DeliveriesModule.providePagerAdapter(fm, deliveryMapFragment, deliveriesFragment));
  }
}
