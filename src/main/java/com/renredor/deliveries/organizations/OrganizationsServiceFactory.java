/*
 * Dagger factory for OrganizationsService that keeps providers for the UserContext and the
 * RestApi. It builds a new service on each get() call, and newInstance lets code build one from
 * ready-made dependencies without the providers.
 */
package com.renredor.deliveries.organizations;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RestApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrganizationsServiceFactory implements Factory<OrganizationsService> {
  private final Provider<UserContext> storeProvider;

  private final Provider<RestApi> apiProvider;

  public OrganizationsServiceFactory(Provider<UserContext> storeProvider,
      Provider<RestApi> apiProvider) {
    this.storeProvider = storeProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public OrganizationsService get() {
    // The providers are read on every call, so each get() returns a fresh OrganizationsService,
    // not a cached one.
    return newInstance(storeProvider.get(), apiProvider.get());
  }

  public static OrganizationsServiceFactory create(Provider<UserContext> storeProvider,
      Provider<RestApi> apiProvider) {
    return new OrganizationsServiceFactory(storeProvider, apiProvider);
  }

  /**
   * This calls the package-private constructor, so code outside this package can still create the
   * service.
   */
  public static OrganizationsService newInstance(UserContext store, RestApi api) {
    return new OrganizationsService(store, api);
  }
}
