/*
 * Builds DeliveriesRemoteDataSource objects for Dagger from a RestApi provider and a
 * LocalBroadcastManager provider. create and the constructor only store the providers. get draws
 * one value from each provider on every call and passes them to newInstance, which calls the
 * constructor directly.
 */
package com.renredor.deliveries.data.source.remote;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renredor.deliveries.data.networking.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveriesRemoteDataSource_Factory implements Factory<DeliveriesRemoteDataSource> {
  private final Provider<RestApi> apiProvider;

  private final Provider<LocalBroadcastManager> broadcastManagerProvider;

  public DeliveriesRemoteDataSource_Factory(Provider<RestApi> apiProvider,
      Provider<LocalBroadcastManager> broadcastManagerProvider) {
    this.apiProvider = apiProvider;
    this.broadcastManagerProvider = broadcastManagerProvider;
  }

  @Override
  public DeliveriesRemoteDataSource get() {
    // Every call builds a new source; any sharing comes only from the values the providers return.
    return newInstance(apiProvider.get(), broadcastManagerProvider.get());
  }

  public static DeliveriesRemoteDataSource_Factory create(Provider<RestApi> apiProvider,
      Provider<LocalBroadcastManager> broadcastManagerProvider) {
    return new DeliveriesRemoteDataSource_Factory(apiProvider, broadcastManagerProvider);
  }

  public static DeliveriesRemoteDataSource newInstance(RestApi api,
      LocalBroadcastManager broadcastManager) {
    return new DeliveriesRemoteDataSource(api, broadcastManager);
  }
}
