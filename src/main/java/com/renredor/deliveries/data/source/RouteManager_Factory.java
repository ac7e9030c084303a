/*
 * Supplies RouteManager instances for dependency injection. create wraps a UserContext provider,
 * and each get() resolves a UserContext from it and passes it to newInstance, which calls
 * RouteManager's package-private constructor. Every get() call therefore builds a new
 * RouteManager.
 */
package com.renredor.deliveries.data.source;

import com.renredor.deliveries.UserContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteManager_Factory implements Factory<RouteManager> {
  private final Provider<UserContext> userContextProvider;

  public RouteManager_Factory(Provider<UserContext> userContextProvider) {
    this.userContextProvider = userContextProvider;
  }

  @Override
  public RouteManager get() {
    return newInstance(userContextProvider.get());
  }

  public static RouteManager_Factory create(Provider<UserContext> userContextProvider) {
    return new RouteManager_Factory(userContextProvider);
  }

  public static RouteManager newInstance(UserContext userContext) {
    return new RouteManager(userContext);
  }
}
