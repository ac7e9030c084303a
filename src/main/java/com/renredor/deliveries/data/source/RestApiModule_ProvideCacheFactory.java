/*
 * Supplies the OkHttp Cache by passing the Context from its provider to
 * RestApiModule.provideCache, which sets the cache's size and location; the result goes through a
 * non-null check.
 */
package com.renredor.deliveries.data.source;

import android.content.Context;

import okhttp3.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiModule_ProvideCacheFactory implements Factory<Cache> {
  private final Provider<Context> contextProvider;

  public RestApiModule_ProvideCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // No instance is kept, so each call creates a new Cache over the same directory.
    return provideCache(contextProvider.get());
  }

  public static RestApiModule_ProvideCacheFactory create(Provider<Context> contextProvider) {
    return new RestApiModule_ProvideCacheFactory(contextProvider);
  }

  public static Cache provideCache(Context context) {
    return Preconditions.checkNotNullFromProvides(RestApiModule.provideCache(context));
  }
}
