/*
 * Stateless Dagger factory for the tab icon array. create always returns one shared instance, and
 * each get builds a new array through DeliveriesModule.provideTabIcons.
 */
package com.renredor.deliveries.deliveries;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeliveriesModuleIconsFactory implements Factory<int[]> {
  @Override
  public int[] get() {
    return provideTabIcons();
  }

  public static DeliveriesModuleIconsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static int[] provideTabIcons() {
    return Preconditions.checkNotNullFromProvides(DeliveriesModule.provideTabIcons());
  }

  /**
   * The holder class is loaded on the first create call, which creates the single instance lazily.
   */
  private static final class InstanceHolder {
    private static final DeliveriesModuleIconsFactory INSTANCE = new DeliveriesModuleIconsFactory();
  }
}
