/*
 * Builds DirectionsFragment.DirectionsAdapter instances for injection. Each get() call asks all
 * five providers for one value each, in declaration order, and hands them to proxyProvideAdapter.
 * That method delegates to DirectionsModule.provideAdapter and rejects a null result. create() and
 * the constructor only store the providers, so no dependency is resolved until get() runs.
 */
package com.renredor.deliveries.directions;

import android.view.View.OnClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.navigation.RouteViewModel;
import app.organization.OrganizationModel;
import app.schedule.DeliveriesSource;
import deliveries.ui.DeliveryActionListener;

public final class DirectionsAdapterFactory implements Factory<DirectionsFragment.DirectionsAdapter> {
  private final Provider<RouteViewModel> presenterProvider;

  private final Provider<OrganizationModel> sourceProvider;

  private final Provider<DeliveryActionListener> itemHandlerProvider;

  private final Provider<OnClickListener> clickListenerProvider;

  private final Provider<DeliveriesSource> formatterProvider;

  public DirectionsAdapterFactory(Provider<RouteViewModel> presenterProvider,
      Provider<OrganizationModel> sourceProvider,
      Provider<DeliveryActionListener> itemHandlerProvider,
      Provider<OnClickListener> clickListenerProvider,
      Provider<DeliveriesSource> formatterProvider) {
    this.presenterProvider = presenterProvider;
    this.sourceProvider = sourceProvider;
    this.itemHandlerProvider = itemHandlerProvider;
    this.clickListenerProvider = clickListenerProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public DirectionsFragment.DirectionsAdapter get() {
    // Nothing is cached here. Whether repeated calls share instances depends only on what each
    // provider returns.
    return proxyProvideAdapter(presenterProvider.get(), sourceProvider.get(), itemHandlerProvider.get(), clickListenerProvider.get(), formatterProvider.get());
  }

  public static DirectionsAdapterFactory create(Provider<RouteViewModel> presenterProvider,
      Provider<OrganizationModel> sourceProvider,
      Provider<DeliveryActionListener> itemHandlerProvider,
      Provider<OnClickListener> clickListenerProvider,
      Provider<DeliveriesSource> formatterProvider) {
    return new DirectionsAdapterFactory(presenterProvider, sourceProvider, itemHandlerProvider, clickListenerProvider, formatterProvider);
  }

  /**
   * The parameters arrive in the module's order; provideAdapter, not this method, swaps the click
   * handler and the listener into the adapter constructor's order. checkNotNullFromProvides throws
   * a NullPointerException if the module returns null.
   */
  public static DirectionsFragment.DirectionsAdapter proxyProvideAdapter(RouteViewModel presenter,
      OrganizationModel source, DeliveryActionListener deliveryClickHandler,
      OnClickListener clickListener, DeliveriesSource distanceFormatter) {
    return Preconditions.checkNotNullFromProvides(DirectionsModule.provideAdapter(presenter, source, deliveryClickHandler, clickListener, distanceFormatter));
  }
}
