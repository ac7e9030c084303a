/*
 * Supplies the list of RequestInterceptors by passing a Context and the UserContext to
 * RestApiModule.provideRequestInterceptors, which puts the auth request interceptor into a new
 * list. provideClient walks this list for every outgoing request, after the default headers have
 * been set.
 */
package com.renredor.deliveries.data.source;

import android.content.Context;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RequestInterceptor;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiModule_ProvideRequestInterceptorsFactory implements Factory<List<RequestInterceptor>> {
  private final Provider<Context> contextProvider;

  private final Provider<UserContext> userContextProvider;

  public RestApiModule_ProvideRequestInterceptorsFactory(Provider<Context> contextProvider,
      Provider<UserContext> userContextProvider) {
    this.contextProvider = contextProvider;
    this.userContextProvider = userContextProvider;
  }

  @Override
  public List<RequestInterceptor> get() {
    // Each call builds a new list, so two clients built through this factory never share one list
    // object.
    return provideRequestInterceptors(contextProvider.get(), userContextProvider.get());
  }

  public static RestApiModule_ProvideRequestInterceptorsFactory create(
      Provider<Context> contextProvider, Provider<UserContext> userContextProvider) {
    return new RestApiModule_ProvideRequestInterceptorsFactory(contextProvider, userContextProvider);
  }

  public static List<RequestInterceptor> provideRequestInterceptors(Context context,
      UserContext userContext) {
    return Preconditions.checkNotNullFromProvides(RestApiModule.provideRequestInterceptors(context, userContext));
  }
}
