/*
 * Builds the geocoder pager adapter. Each get() takes the activity, a ListFragment from
 * clientProvider and a MapFragment from pagerProvider, and passes them to GeocoderModule. The
 * module wraps them in a FragmentsPagerAdapter that uses the activity's support FragmentManager. A
 * null from the module makes checkNotNullFromProvides throw.
 */
package com.renredor.deliveries.geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.geocoder.ListFragment;
import app.geocoder.MapFragment;

public final class PagerAdapterFactory implements Factory<GeocoderActivity.FragmentsPagerAdapter> {
  private final Provider<GeocoderActivity> activityProvider;

  private final Provider<ListFragment> clientProvider;

  private final Provider<MapFragment> pagerProvider;

  public PagerAdapterFactory(Provider<GeocoderActivity> activityProvider,
      Provider<ListFragment> clientProvider, Provider<MapFragment> pagerProvider) {
    this.activityProvider = activityProvider;
    this.clientProvider = clientProvider;
    this.pagerProvider = pagerProvider;
  }

  @Override
  public GeocoderActivity.FragmentsPagerAdapter get() {
    // Every call builds a new adapter. Whether the fragments are new too depends on the providers.
    return proxyProvidePagerAdapter(activityProvider.get(), clientProvider.get(), pagerProvider.get());
  }

  public static PagerAdapterFactory create(Provider<GeocoderActivity> activityProvider,
      Provider<ListFragment> clientProvider, Provider<MapFragment> pagerProvider) {
    return new PagerAdapterFactory(activityProvider, clientProvider, pagerProvider);
  }

  public static GeocoderActivity.FragmentsPagerAdapter proxyProvidePagerAdapter(GeocoderActivity activity,
      ListFragment listFragment, MapFragment mapFragment) {
    return Preconditions.checkNotNullFromProvides(GeocoderModule.providePagerAdapter(activity, listFragment, mapFragment));
  }
}
