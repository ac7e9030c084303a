/*
 * Static setters that each write one injected field of a DeliveriesActivity without checking it.
 * Several names do not match the field they write. setPresenterField writes statusActions,
 * setDeliveriesPresenter writes gpsStatus, setNavigatorField writes permissionStore,
 * setDataSourceField writes mapLinks, setRouteProvider writes routeStore and setInfoProvider
 * writes deliveriesSource. When tracing a dependency, go by the field that is assigned rather than
 * by the method name.
 */
package com.renredor.deliveries.deliveries;

import com.renredor.deliveries.LocationController;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.RouteDataSource;

import deliveries.ui.DeliveriesLiveData;
import deliveries.ui.DeliveryDialogHandler;

import app.schedule.DeliveriesSource;

import app.navigation.NavigationAppResolver;
import app.navigation.RouteViewModel;

public final class DeliveriesActivityMembersInjector {
  public static void setPresenterField(DeliveriesActivity instance,
      DeliveryDialogHandler statusActions) {
    instance.statusActions = statusActions;
  }

  public static void setRepository(DeliveriesActivity instance,
      DeliveriesDataRepository deliveriesRepository) {
    instance.deliveriesRepository = deliveriesRepository;
  }

  public static void setDeliveriesPresenter(DeliveriesActivity instance,
      DeliveriesLiveData gpsStatus) {
    instance.gpsStatus = gpsStatus;
  }

  public static void setNavigatorField(DeliveriesActivity instance,
      LocationController permissionStore) {
    instance.permissionStore = permissionStore;
  }

  public static void setDataSourceField(DeliveriesActivity instance,
      NavigationAppResolver mapLinks) {
    instance.mapLinks = mapLinks;
  }

  /**
   * Takes Object and casts, so passing anything other than a
   * DeliveriesActivity.DeliveriesPagerAdapter throws ClassCastException here.
   */
  public static void setPagerAdapter(DeliveriesActivity instance, Object pagerAdapter) {
    instance.pagerAdapter = (DeliveriesActivity.DeliveriesPagerAdapter) pagerAdapter;
  }

  public static void setRouteDataSource(DeliveriesActivity instance,
      RouteDataSource routeDataSource) {
    instance.routeDataSource = routeDataSource;
  }

  public static void setRouteProvider(DeliveriesActivity instance, RouteViewModel routeStore) {
    instance.routeStore = routeStore;
  }

  public static void setInfoProvider(DeliveriesActivity instance,
      DeliveriesSource deliveriesSource) {
    instance.deliveriesSource = deliveriesSource;
  }
}
