/*
 * Builds DeliveriesLocalDataSource objects for Dagger from a DeliveriesDao provider and a
 * UserContext provider. create and the constructor only store the providers. get draws a fresh
 * value from each provider on every call and passes both to newInstance, which calls the
 * constructor directly.
 */
package com.renredor.deliveries.data.source.local;

import com.renredor.deliveries.UserContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveriesLocalDataSource_Factory implements Factory<DeliveriesLocalDataSource> {
  private final Provider<DeliveriesDao> deliveriesDaoProvider;

  private final Provider<UserContext> userContextProvider;

  public DeliveriesLocalDataSource_Factory(Provider<DeliveriesDao> deliveriesDaoProvider,
      Provider<UserContext> userContextProvider) {
    this.deliveriesDaoProvider = deliveriesDaoProvider;
    this.userContextProvider = userContextProvider;
  }

  @Override
  public DeliveriesLocalDataSource get() {
    // The DAO is passed first, matching the constructor's parameter order.
    return newInstance(deliveriesDaoProvider.get(), userContextProvider.get());
  }

  public static DeliveriesLocalDataSource_Factory create(
      Provider<DeliveriesDao> deliveriesDaoProvider, Provider<UserContext> userContextProvider) {
    return new DeliveriesLocalDataSource_Factory(deliveriesDaoProvider, userContextProvider);
  }

  public static DeliveriesLocalDataSource newInstance(DeliveriesDao deliveriesDao,
      UserContext userContext) {
    return new DeliveriesLocalDataSource(deliveriesDao, userContext);
  }
}
