/*
 * Builds DeliveriesRepository instances from three providers, which are asked for their values
 * when get is called rather than when the factory is made. create wraps the providers into a
 * factory, and newInstance is the direct constructor path that get uses.
 */
package com.renredor.deliveries.data.source;

import dagger.internal.Factory;

import javax.inject.Provider;

import executors.AppExecutors;

public final class DeliveriesRepository_Factory implements Factory<DeliveriesRepository> {
  /**
   * Supplies the constructor's first, remote argument. The local provider below has the same type,
   * so only field order separates the two.
   */
  private final Provider<DeliveriesDataSource> deliveriesDataSourceRemoteProvider;

  private final Provider<DeliveriesDataSource> deliveriesDataSourceLocalProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public DeliveriesRepository_Factory(
      Provider<DeliveriesDataSource> deliveriesDataSourceRemoteProvider,
      Provider<DeliveriesDataSource> deliveriesDataSourceLocalProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.deliveriesDataSourceRemoteProvider = deliveriesDataSourceRemoteProvider;
    this.deliveriesDataSourceLocalProvider = deliveriesDataSourceLocalProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public DeliveriesRepository get() {
    // Each call asks every provider again and builds a new repository, so separate results do not
    // share a cacheIsDirty flag.
    return newInstance(deliveriesDataSourceRemoteProvider.get(), deliveriesDataSourceLocalProvider.get(), appExecutorsProvider.get());
  }

  public static DeliveriesRepository_Factory create(
      Provider<DeliveriesDataSource> deliveriesDataSourceRemoteProvider,
      Provider<DeliveriesDataSource> deliveriesDataSourceLocalProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new DeliveriesRepository_Factory(deliveriesDataSourceRemoteProvider, deliveriesDataSourceLocalProvider, appExecutorsProvider);
  }

  /**
   * Argument order must match the constructor: remote, then local, then executors.
   */
  public static DeliveriesRepository newInstance(DeliveriesDataSource deliveriesDataSourceRemote,
      DeliveriesDataSource deliveriesDataSourceLocal, AppExecutors appExecutors) {
    return new DeliveriesRepository(deliveriesDataSourceRemote, deliveriesDataSourceLocal, appExecutors);
  }
}
