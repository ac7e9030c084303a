/*
 * Builds OrganizationDeliveriesLocalDataSource objects for Dagger from three providers: the
 * organization string, the UserContext and the DeliveriesDao. The constructor and create only
 * store the providers. get asks each provider for a value on every call and forwards the three
 * values to newInstance, which calls the constructor directly.
 */
package com.renredor.deliveries.data.source.local;

import com.renredor.deliveries.UserContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrganizationDeliveriesLocalDataSource_Factory implements Factory<OrganizationDeliveriesLocalDataSource> {
  /**
   * This is a bare String provider, so the injection bindings decide which organization name is
   * supplied.
   */
  private final Provider<String> organizationProvider;

  private final Provider<UserContext> userContextProvider;

  private final Provider<DeliveriesDao> deliveriesDaoProvider;

  public OrganizationDeliveriesLocalDataSource_Factory(Provider<String> organizationProvider,
      Provider<UserContext> userContextProvider, Provider<DeliveriesDao> deliveriesDaoProvider) {
    this.organizationProvider = organizationProvider;
    this.userContextProvider = userContextProvider;
    this.deliveriesDaoProvider = deliveriesDaoProvider;
  }

  @Override
  public OrganizationDeliveriesLocalDataSource get() {
    // The arguments go in the order organization, context, DAO to match the constructor. This
    // differs from the DAO-first order used by the driver source's factory.
    return newInstance(organizationProvider.get(), userContextProvider.get(), deliveriesDaoProvider.get());
  }

  public static OrganizationDeliveriesLocalDataSource_Factory create(
      Provider<String> organizationProvider, Provider<UserContext> userContextProvider,
      Provider<DeliveriesDao> deliveriesDaoProvider) {
    return new OrganizationDeliveriesLocalDataSource_Factory(organizationProvider, userContextProvider, deliveriesDaoProvider);
  }

  public static OrganizationDeliveriesLocalDataSource newInstance(String organization,
      UserContext context, DeliveriesDao deliveriesDao) {
    return new OrganizationDeliveriesLocalDataSource(organization, context, deliveriesDao);
  }
}
