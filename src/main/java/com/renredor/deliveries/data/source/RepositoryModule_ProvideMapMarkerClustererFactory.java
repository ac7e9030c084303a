/*
 * Supplies the MapMarkerClusterer, which needs four inputs: a Context, an IconFactory, a
 * DeliveriesLiveData and a DeliveriesSource. get() resolves each one from its provider and passes
 * all four to RepositoryModule.provideMapMarkerClusterer. The static create() and
 * provideMapMarkerClusterer() let callers either build the factory from providers or call the
 * module method with ready values. A null from the module method raises an exception instead of
 * reaching the caller.
 */
package com.renredor.deliveries.data.source;

import android.content.Context;

import app.schedule.DeliveriesSource;

import deliveries.ui.DeliveriesLiveData;

import map.IconFactory;

import clustering.MapMarkerClusterer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMapMarkerClustererFactory implements Factory<MapMarkerClusterer> {
  private final Provider<Context> contextProvider;

  private final Provider<IconFactory> mapMarkerFactoryProvider;

  private final Provider<DeliveriesLiveData> deliveriesSelectedLiveDataProvider;

  /**
   * Carries a DeliveriesSource under the name timeLineRepository, matching the module method's
   * parameter name rather than the type.
   */
  private final Provider<DeliveriesSource> timeLineRepositoryProvider;

  public RepositoryModule_ProvideMapMarkerClustererFactory(Provider<Context> contextProvider,
      Provider<IconFactory> mapMarkerFactoryProvider,
      Provider<DeliveriesLiveData> deliveriesSelectedLiveDataProvider,
      Provider<DeliveriesSource> timeLineRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.mapMarkerFactoryProvider = mapMarkerFactoryProvider;
    this.deliveriesSelectedLiveDataProvider = deliveriesSelectedLiveDataProvider;
    this.timeLineRepositoryProvider = timeLineRepositoryProvider;
  }

  @Override
  public MapMarkerClusterer get() {
    // Java evaluates arguments left to right, so the providers are consulted in the order context,
    // icon factory, live data, source on every call; any side effect of one provider happens
    // before the next is asked.
    return provideMapMarkerClusterer(contextProvider.get(), mapMarkerFactoryProvider.get(), deliveriesSelectedLiveDataProvider.get(), timeLineRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideMapMarkerClustererFactory create(
      Provider<Context> contextProvider, Provider<IconFactory> mapMarkerFactoryProvider,
      Provider<DeliveriesLiveData> deliveriesSelectedLiveDataProvider,
      Provider<DeliveriesSource> timeLineRepositoryProvider) {
    return new RepositoryModule_ProvideMapMarkerClustererFactory(contextProvider, mapMarkerFactoryProvider, deliveriesSelectedLiveDataProvider, timeLineRepositoryProvider);
  }

  public static MapMarkerClusterer provideMapMarkerClusterer(Context context,
      IconFactory mapMarkerFactory, DeliveriesLiveData deliveriesSelectedLiveData,
      DeliveriesSource timeLineRepository) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.provideMapMarkerClusterer(context, mapMarkerFactory, deliveriesSelectedLiveData, timeLineRepository));
  }
}
