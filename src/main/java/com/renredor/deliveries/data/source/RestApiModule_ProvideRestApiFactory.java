/*
 * Supplies the RestApi by passing a Context, the OkHttpClient and the AppExecutors to
 * RestApiModule.provideRestApi, which configures Gson, the base URL and the error-handling call
 * adapter before creating the API. get() resolves the three inputs on each call and returns the
 * non-null result.
 */
package com.renredor.deliveries.data.source;

import android.content.Context;

import com.renredor.deliveries.data.networking.RestApi;

import okhttp3.OkHttpClient;

import executors.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiModule_ProvideRestApiFactory implements Factory<RestApi> {
  private final Provider<Context> contextProvider;

  /**
   * The client carries the cache, the default headers and the interceptors, so every RestApi call
   * goes through them.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public RestApiModule_ProvideRestApiFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public RestApi get() {
    return provideRestApi(contextProvider.get(), clientProvider.get(), appExecutorsProvider.get());
  }

  public static RestApiModule_ProvideRestApiFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new RestApiModule_ProvideRestApiFactory(contextProvider, clientProvider, appExecutorsProvider);
  }

  public static RestApi provideRestApi(Context context, OkHttpClient client,
      AppExecutors appExecutors) {
    return Preconditions.checkNotNullFromProvides(RestApiModule.provideRestApi(context, client, appExecutors));
  }
}
