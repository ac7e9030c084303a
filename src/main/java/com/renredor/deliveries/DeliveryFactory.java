/*
 * Dagger factory whose get() builds a new LocationController from the Context its provider
 * supplies, once per call; provideDelivery does the same from a Context given directly.
 */
package com.renredor.deliveries;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryFactory implements Factory<LocationController> {
  private final Provider<Context> provider;

  public DeliveryFactory(Provider<Context> provider) {
      this.provider = provider;
  }

  public static DeliveryFactory create(Provider<Context> provider) {
      return new DeliveryFactory(provider);
  }

  public static LocationController provideDelivery(Context context) {
    return new LocationController(context);
  }

  @Override
  public LocationController get() {
    return provideDelivery(provider.get());
  }
}
