/*
 * Supplies the OkHttpClient by gathering its four inputs (request interceptors, response
 * interceptors, cache and user agent) from their providers and passing them to
 * RestApiModule.provideClient. get() fetches them in that order each time and returns a fresh
 * client, because the module method builds a new one per call. create() serves callers that hold
 * providers, and the static provideClient() serves callers that hold ready values.
 */
package com.renredor.deliveries.data.source;

import com.renredor.deliveries.data.networking.RequestInterceptor;
import com.renredor.deliveries.data.networking.ResponseInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final Provider<List<RequestInterceptor>> requestInterceptorsProvider;

  private final Provider<List<ResponseInterceptor>> responseInterceptorsProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * Resolved once per get(). The string is captured by the client's interceptor, so a later change
   * in the provided value does not affect a client that is already built.
   */
  private final Provider<String> userAgentProvider;

  public RestApiModule_ProvideClientFactory(Provider<List<RequestInterceptor>> requestInterceptorsProvider,
      Provider<List<ResponseInterceptor>> responseInterceptorsProvider,
      Provider<Cache> cacheProvider, Provider<String> userAgentProvider) {
    this.requestInterceptorsProvider = requestInterceptorsProvider;
    this.responseInterceptorsProvider = responseInterceptorsProvider;
    this.cacheProvider = cacheProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideClient(requestInterceptorsProvider.get(), responseInterceptorsProvider.get(), cacheProvider.get(), userAgentProvider.get());
  }

  public static RestApiModule_ProvideClientFactory create(
      Provider<List<RequestInterceptor>> requestInterceptorsProvider,
      Provider<List<ResponseInterceptor>> responseInterceptorsProvider,
      Provider<Cache> cacheProvider, Provider<String> userAgentProvider) {
    return new RestApiModule_ProvideClientFactory(requestInterceptorsProvider, responseInterceptorsProvider, cacheProvider, userAgentProvider);
  }

  public static OkHttpClient provideClient(List<RequestInterceptor> requestInterceptors,
      List<ResponseInterceptor> responseInterceptors, Cache cache, String userAgent) {
    return Preconditions.checkNotNullFromProvides(RestApiModule.provideClient(requestInterceptors, responseInterceptors, cache, userAgent));
  }
}
