/*
 * Supplies AppExecutors through RepositoryModule.provideAppExecutors. That method takes no inputs,
 * so one shared factory instance serves every caller, and each get() call delegates to it.
 */
package com.renredor.deliveries.data.source;

import executors.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  @Override
  public AppExecutors get() {
    return provideAppExecutors();
  }

  public static RepositoryModule_ProvideAppExecutorsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppExecutors provideAppExecutors() {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.provideAppExecutors());
  }

  /**
   * Holder idiom: INSTANCE is built once, lazily, when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final RepositoryModule_ProvideAppExecutorsFactory INSTANCE = new RepositoryModule_ProvideAppExecutorsFactory();
  }
}
