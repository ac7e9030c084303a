/*
 * Static setters in the shape of a Dagger members injector, each writing one package-private
 * dependency of AbstractDeliveriesListFragment without any check. loaderPresenter is used from
 * onStart and the others from bound rows and clicks, so all four must be set before the fragment
 * starts.
 */
package com.renredor.deliveries.deliveries;

import deliveries.ui.DeliveriesListPresenter;
import deliveries.ui.DeliveryActionListener;

import app.schedule.DeliveriesSource;

import app.organization.OrganizationModel;

public final class AbstractDeliveriesListFragmentMembersInjector {
  public static void setNavigator(AbstractDeliveriesListFragment instance,
      DeliveryActionListener navigator) {
    instance.navigator = navigator;
  }

  public static void setLoaderPresenter(AbstractDeliveriesListFragment instance,
      DeliveriesListPresenter loaderPresenter) {
    instance.loaderPresenter = loaderPresenter;
  }

  public static void setDataSource(AbstractDeliveriesListFragment instance,
      OrganizationModel dataSource) {
    instance.dataSource = dataSource;
  }

  public static void setDeliveryInfoProvider(AbstractDeliveriesListFragment instance,
      DeliveriesSource deliveryInfoProvider) {
    instance.deliveryInfoProvider = deliveryInfoProvider;
  }
}
