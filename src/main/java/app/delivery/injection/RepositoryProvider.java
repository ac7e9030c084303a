/*
 * Dagger factory for the DeliveryRepositoryFacade. get() resolves the user context, organization
 * model, REST API, base repository and executors, and RepositoryFactories chooses between the
 * organization's interactor and a new CachedDeliveryRepository. A null result, such as a null
 * interactor, throws NullPointerException at provision. Nothing is cached here, so when no
 * organization is configured each get() builds a new wrapper. Per-user fetch timestamps still
 * persist through that class's static map.
 */
package app.delivery.injection;

import executors.AppExecutors;
import app.organization.OrganizationModel;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryProvider implements Factory<DeliveryRepositoryFacade> {
  private final Provider<UserContext> appProvider;

  private final Provider<OrganizationModel> configProvider;

  private final Provider<RestApi> apiProvider;

  private final Provider<DeliveriesDataRepository> repositoryProvider;

  private final Provider<AppExecutors> executorProvider;

  public RepositoryProvider(Provider<UserContext> appProvider,
      Provider<OrganizationModel> configProvider, Provider<RestApi> apiProvider,
      Provider<DeliveriesDataRepository> repositoryProvider,
      Provider<AppExecutors> executorProvider) {
    this.appProvider = appProvider;
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public DeliveryRepositoryFacade get() {
    // All five providers are resolved even when the organization branch uses only the model.
    return provideRepository(appProvider.get(), configProvider.get(), apiProvider.get(), repositoryProvider.get(), executorProvider.get());
  }

  public static RepositoryProvider create(Provider<UserContext> appProvider,
      Provider<OrganizationModel> configProvider, Provider<RestApi> apiProvider,
      Provider<DeliveriesDataRepository> repositoryProvider,
      Provider<AppExecutors> executorProvider) {
    return new RepositoryProvider(appProvider, configProvider, apiProvider, repositoryProvider, executorProvider);
  }

  public static DeliveryRepositoryFacade provideRepository(UserContext user,
      OrganizationModel config, RestApi api, DeliveriesDataRepository repository,
      AppExecutors executors) {
    return Preconditions.checkNotNullFromProvides(RepositoryFactories.createRepository(user, config, api, repository, executors));
  }
}
