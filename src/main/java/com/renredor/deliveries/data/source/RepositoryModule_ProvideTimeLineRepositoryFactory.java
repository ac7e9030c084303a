/*
 * Supplies a DeliveriesSource by combining the UserContext, the DeliveriesDataRepository and the
 * AppExecutors through RepositoryModule.provideTimeLineRepository. get() pulls the three providers
 * in that order on every call and returns the non-null result. Nothing is cached in this class, so
 * each get() runs the module method again.
 */
package com.renredor.deliveries.data.source;

import com.renredor.deliveries.UserContext;

import app.schedule.DeliveriesSource;

import executors.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTimeLineRepositoryFactory implements Factory<DeliveriesSource> {
  private final Provider<UserContext> userContextProvider;

  /**
   * Takes the concrete DeliveriesDataRepository, while the factory's own result is typed as
   * DeliveriesSource.
   */
  private final Provider<DeliveriesDataRepository> deliveriesRepositoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public RepositoryModule_ProvideTimeLineRepositoryFactory(
      Provider<UserContext> userContextProvider,
      Provider<DeliveriesDataRepository> deliveriesRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.userContextProvider = userContextProvider;
    this.deliveriesRepositoryProvider = deliveriesRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public DeliveriesSource get() {
    return provideTimeLineRepository(userContextProvider.get(), deliveriesRepositoryProvider.get(), appExecutorsProvider.get());
  }

  public static RepositoryModule_ProvideTimeLineRepositoryFactory create(
      Provider<UserContext> userContextProvider,
      Provider<DeliveriesDataRepository> deliveriesRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new RepositoryModule_ProvideTimeLineRepositoryFactory(userContextProvider, deliveriesRepositoryProvider, appExecutorsProvider);
  }

  public static DeliveriesSource provideTimeLineRepository(UserContext userContext,
      DeliveriesDataRepository deliveriesRepository, AppExecutors appExecutors) {
    // Static entry point that builds a DeliveriesSource from ready values, with no providers
    // involved.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.provideTimeLineRepository(userContext, deliveriesRepository, appExecutors));
  }
}
