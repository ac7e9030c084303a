package com.renredor.deliveries.organizations;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RestApi;

import x6.d_2;
import y6.a_2;

/**
 * Builds a new OrganizationsService on every get call, taking fresh values from both providers
 * each time.
 */
public final class OrganizationsServiceFactory implements d_2<OrganizationsService> {
  private final a_2<UserContext> storeProvider;

  private final a_2<RestApi> apiProvider;

  public OrganizationsServiceFactory(a_2<UserContext> storeProvider,
      a_2<RestApi> apiProvider) {
    this.storeProvider = storeProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public OrganizationsService get() {
    return newInstance(storeProvider.get(), apiProvider.get());
  }

  public static OrganizationsServiceFactory create(a_2<UserContext> storeProvider,
      a_2<RestApi> apiProvider) {
    return new OrganizationsServiceFactory(storeProvider, apiProvider);
  }

  /**
   * Lives here because the OrganizationsService constructor is package-private.
   */
  public static OrganizationsService newInstance(UserContext store, RestApi api) {
    return new OrganizationsService(store, api);
  }
}
