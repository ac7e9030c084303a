/*
 * Writes a DeliveriesLiveData straight into a DeliveriesSelectedListFragment's package-visible
 * presenter field.
 */
package com.renredor.deliveries.deliveries;

import deliveries.ui.DeliveriesLiveData;

public final class SelectedListFragmentInjector {
  public static void injectPresenter(DeliveriesSelectedListFragment instance,
      DeliveriesLiveData presenter) {
    instance.presenter = presenter;
  }
}
