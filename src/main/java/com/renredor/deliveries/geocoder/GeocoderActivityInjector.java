/*
 * Static setters that write injected dependencies into GeocoderActivity's package-private fields
 * without checks. injectPresenter fills the viewModel field.
 */
package com.renredor.deliveries.geocoder;

import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.RouteDataSource;

import app.geocoder.GeocoderViewModel;

public final class GeocoderActivityInjector {
  public static void injectRestApi(GeocoderActivity instance, RestApi restApi) {
    instance.restApi = restApi;
  }

  public static void injectRepository(GeocoderActivity instance,
      DeliveriesDataRepository repository) {
    instance.repository = repository;
  }

  public static void injectPagerAdapter(GeocoderActivity instance,
      Object pagerAdapter) {
    // The parameter is an Object, and this cast is the only type check on it: anything other than
    // a FragmentsPagerAdapter fails with ClassCastException.
    instance.pagerAdapter = (GeocoderActivity.FragmentsPagerAdapter) pagerAdapter;
  }

  public static void injectRouteDataSource(GeocoderActivity instance,
      RouteDataSource routeDataSource) {
    instance.routeDataSource = routeDataSource;
  }

  public static void injectPresenter(GeocoderActivity instance, GeocoderViewModel presenter) {
    instance.viewModel = presenter;
  }
}
