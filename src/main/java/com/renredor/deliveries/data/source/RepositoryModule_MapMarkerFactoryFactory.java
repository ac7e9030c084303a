/*
 * Supplies an IconFactory to Dagger: each get() call takes a Context from its provider and passes
 * it to RepositoryModule.mapMarkerFactory, whose result goes through a non-null check.
 */
package com.renredor.deliveries.data.source;

import android.content.Context;

import map.IconFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_MapMarkerFactoryFactory implements Factory<IconFactory> {
  /**
   * Read again on every get() call, so the Context used is whatever the provider yields at that
   * moment.
   */
  private final Provider<Context> contextProvider;

  public RepositoryModule_MapMarkerFactoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IconFactory get() {
    return mapMarkerFactory(contextProvider.get());
  }

  public static RepositoryModule_MapMarkerFactoryFactory create(
      Provider<Context> contextProvider) {
    return new RepositoryModule_MapMarkerFactoryFactory(contextProvider);
  }

  public static IconFactory mapMarkerFactory(Context context) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.mapMarkerFactory(context));
  }
}
