/*
 * Supplies the ordered list of ResponseInterceptors by handing a Context, the AppExecutors and the
 * UserContext to RestApiModule.provideResponseInterceptors. The list holds the auth response
 * interceptor followed by the server-error one, and the client applies them in that order to each
 * response.
 */
package com.renredor.deliveries.data.source;

import android.content.Context;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.ResponseInterceptor;

import java.util.List;

import executors.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiModule_ProvideResponseInterceptorsFactory implements Factory<List<ResponseInterceptor>> {
  private final Provider<Context> contextProvider;

  /**
   * Passed to both response interceptors; the UserContext below is used only by the auth one.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<UserContext> userContextProvider;

  public RestApiModule_ProvideResponseInterceptorsFactory(Provider<Context> contextProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<UserContext> userContextProvider) {
    this.contextProvider = contextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.userContextProvider = userContextProvider;
  }

  @Override
  public List<ResponseInterceptor> get() {
    // Each call makes a new list holding new interceptor instances.
    return provideResponseInterceptors(contextProvider.get(), appExecutorsProvider.get(), userContextProvider.get());
  }

  public static RestApiModule_ProvideResponseInterceptorsFactory create(
      Provider<Context> contextProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<UserContext> userContextProvider) {
    return new RestApiModule_ProvideResponseInterceptorsFactory(contextProvider, appExecutorsProvider, userContextProvider);
  }

  public static List<ResponseInterceptor> provideResponseInterceptors(Context context,
      AppExecutors appExecutors, UserContext userContext) {
    return Preconditions.checkNotNullFromProvides(RestApiModule.provideResponseInterceptors(context, appExecutors, userContext));
  }
}
