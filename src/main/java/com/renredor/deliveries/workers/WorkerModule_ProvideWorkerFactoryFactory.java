/*
 * Supplies a WorkerFactory to Dagger by holding one Provider for each of eight dependencies and,
 * on every get(), resolving all eight and passing them to WorkerModule.provideWorkerFactory. The
 * static create method builds this factory from those providers, and the static
 * provideWorkerFactory method lets a caller that already holds the instances reach the same module
 * method. Both paths end in a non-null check on the module's result.
 */
package com.renredor.deliveries.workers;

import androidx.work.WorkerFactory;

import com.renredor.deliveries.LocationController;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.RouteDataSource;
import com.renredor.deliveries.data.source.local.AppDatabase;

import map.RouteLinesRepository;

import executors.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkerModule_ProvideWorkerFactoryFactory implements Factory<WorkerFactory> {
  /**
   * Providers are stored instead of resolved values, so each dependency is looked up at get() time
   * rather than when this factory is built.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<UserContext> userContextProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<DeliveriesDataRepository> deliveriesRepositoryProvider;

  private final Provider<RestApi> restApiProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<RouteDataSource> routeDataSourceProvider;

  private final Provider<RouteLinesRepository> routeLinesRepositoryProvider;

  /**
   * Only stores the providers; none of them is called here, so building the factory never triggers
   * any dependency lookup.
   */
  public WorkerModule_ProvideWorkerFactoryFactory(Provider<AppExecutors> appExecutorsProvider,
      Provider<UserContext> userContextProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<DeliveriesDataRepository> deliveriesRepositoryProvider,
      Provider<RestApi> restApiProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<RouteDataSource> routeDataSourceProvider,
      Provider<RouteLinesRepository> routeLinesRepositoryProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.userContextProvider = userContextProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.deliveriesRepositoryProvider = deliveriesRepositoryProvider;
    this.restApiProvider = restApiProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.routeDataSourceProvider = routeDataSourceProvider;
    this.routeLinesRepositoryProvider = routeLinesRepositoryProvider;
  }

  @Override
  public WorkerFactory get() {
    // Calls each provider's get() in constructor argument order on every call, and keeps no cached
    // result, so the module method runs again each time.
    return provideWorkerFactory(appExecutorsProvider.get(), userContextProvider.get(), locationControllerProvider.get(), deliveriesRepositoryProvider.get(), restApiProvider.get(), appDatabaseProvider.get(), routeDataSourceProvider.get(), routeLinesRepositoryProvider.get());
  }

  /**
   * Gives the same result as calling the constructor directly, with the providers in the same
   * order.
   */
  public static WorkerModule_ProvideWorkerFactoryFactory create(
      Provider<AppExecutors> appExecutorsProvider, Provider<UserContext> userContextProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<DeliveriesDataRepository> deliveriesRepositoryProvider,
      Provider<RestApi> restApiProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<RouteDataSource> routeDataSourceProvider,
      Provider<RouteLinesRepository> routeLinesRepositoryProvider) {
    return new WorkerModule_ProvideWorkerFactoryFactory(appExecutorsProvider, userContextProvider, locationControllerProvider, deliveriesRepositoryProvider, restApiProvider, appDatabaseProvider, routeDataSourceProvider, routeLinesRepositoryProvider);
  }

  /**
   * Takes already-resolved instances, so no Provider is involved, but the same null check still
   * applies.
   */
  public static WorkerFactory provideWorkerFactory(AppExecutors appExecutors,
      UserContext userContext, LocationController locationController,
      DeliveriesDataRepository deliveriesRepository, RestApi restApi, AppDatabase appDatabase,
      RouteDataSource routeDataSource, RouteLinesRepository routeLinesRepository) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method returns
    // null, so a null WorkerFactory is never handed on.
    return Preconditions.checkNotNullFromProvides(WorkerModule.provideWorkerFactory(appExecutors, userContext, locationController, deliveriesRepository, restApi, appDatabase, routeDataSource, routeLinesRepository));
  }
}
