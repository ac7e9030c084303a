/*
 * Supplies DeliveriesDao in a two-step chain: get() first obtains an AppDatabase from dbProvider,
 * then asks RepositoryModule.provideDeliveriesDao for that database's DAO, with a non-null check
 * on the result.
 */
package com.renredor.deliveries.data.source;

import com.renredor.deliveries.data.source.local.AppDatabase;
import com.renredor.deliveries.data.source.local.DeliveriesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDeliveriesDaoFactory implements Factory<DeliveriesDao> {
  private final Provider<AppDatabase> dbProvider;

  public RepositoryModule_ProvideDeliveriesDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DeliveriesDao get() {
    // The database must exist before the DAO can be made; a failure inside dbProvider.get()
    // propagates from here and nothing is returned.
    return provideDeliveriesDao(dbProvider.get());
  }

  public static RepositoryModule_ProvideDeliveriesDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new RepositoryModule_ProvideDeliveriesDaoFactory(dbProvider);
  }

  public static DeliveriesDao provideDeliveriesDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.provideDeliveriesDao(db));
  }
}
