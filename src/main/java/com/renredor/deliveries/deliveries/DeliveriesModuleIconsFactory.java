package com.renredor.deliveries.deliveries;

import x6.d_2;

/**
 * Holds no state, so one instance is shared. InstanceHolder creates it on first use of create().
 */
public final class DeliveriesModuleIconsFactory implements d_2<int[]> {
  @Override
  public int[] get() {
    return provideTabIcons();
  }

  public static DeliveriesModuleIconsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static int[] provideTabIcons() {
    return x6.h_2.e(DeliveriesModule.provideTabIcons());
  }

  private static final class InstanceHolder {
    private static final DeliveriesModuleIconsFactory INSTANCE = new DeliveriesModuleIconsFactory();
  }
}
