/*
 * Supplies a map from list-fragment classes to integers, obtained from
 * DeliveriesModule.provideTabPositions, as a Dagger factory. Both get() and the static
 * createCounts() call that module method, and a null result makes Preconditions.checkNotNull
 * throw. getInstance hands out one shared factory, created lazily the first time the Holder class
 * is loaded.
 */
package com.renredor.deliveries.deliveries;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeliveryCountProvider implements Factory<Map<Class<? extends AbstractDeliveriesListFragment>, Integer>> {
  @Override
  public Map<Class<? extends AbstractDeliveriesListFragment>, Integer> get() {
    return createCounts();
  }

  public static DeliveryCountProvider getInstance() {
    return Holder.INSTANCE;
  }

  public static Map<Class<? extends AbstractDeliveriesListFragment>, Integer> createCounts() {
    return Preconditions.checkNotNull(DeliveriesModule.provideTabPositions());
  }

  private static final class Holder {
    private static final DeliveryCountProvider INSTANCE = new DeliveryCountProvider();
  }
}
