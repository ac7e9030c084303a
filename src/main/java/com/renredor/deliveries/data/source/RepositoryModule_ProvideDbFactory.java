/*
 * Supplies the AppDatabase by taking an Application from its provider and handing it to
 * RepositoryModule.provideDb. checkNotNullFromProvides throws if that method returns null, rather
 * than passing null on.
 */
package com.renredor.deliveries.data.source;

import android.app.Application;

import com.renredor.deliveries.data.source.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDbFactory implements Factory<AppDatabase> {
  private final Provider<Application> contextProvider;

  public RepositoryModule_ProvideDbFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // This class caches nothing, so every get() call runs provideDb again.
    return provideDb(contextProvider.get());
  }

  public static RepositoryModule_ProvideDbFactory create(Provider<Application> contextProvider) {
    return new RepositoryModule_ProvideDbFactory(contextProvider);
  }

  public static AppDatabase provideDb(Application context) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.provideDb(context));
  }
}
