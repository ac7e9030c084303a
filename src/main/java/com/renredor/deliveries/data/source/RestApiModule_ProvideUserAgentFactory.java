/*
 * Supplies the User-Agent string by passing a Context to RestApiModule.provideUserAgent. That
 * method falls back to the app name when package info can't be read, so a string is still returned
 * when the lookup fails.
 */
package com.renredor.deliveries.data.source;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiModule_ProvideUserAgentFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  public RestApiModule_ProvideUserAgentFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideUserAgent(contextProvider.get());
  }

  public static RestApiModule_ProvideUserAgentFactory create(Provider<Context> contextProvider) {
    return new RestApiModule_ProvideUserAgentFactory(contextProvider);
  }

  public static String provideUserAgent(Context context) {
    return Preconditions.checkNotNullFromProvides(RestApiModule.provideUserAgent(context));
  }
}
