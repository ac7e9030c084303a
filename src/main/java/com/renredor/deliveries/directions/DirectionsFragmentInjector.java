/*
 * Static setters that write the injected collaborators straight into DirectionsFragment's
 * package-private fields, so those fields must stay package-private. Each call overwrites the
 * field without checks, so a null argument leaves the fragment with a null dependency.
 */
package com.renredor.deliveries.directions;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.navigation.RouteViewModel;
import deliveries.ui.DeliveriesListPresenter;

public final class DirectionsFragmentInjector {
  public static void injectAdapter(DirectionsFragment instance,
      DirectionsFragment.DirectionsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBroadcastManager(DirectionsFragment instance,
      LocalBroadcastManager broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }

  public static void injectPresenter(DirectionsFragment instance,
      DeliveriesListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocationPresenter(DirectionsFragment instance,
      RouteViewModel locationPresenter) {
    instance.locationPresenter = locationPresenter;
  }
}
