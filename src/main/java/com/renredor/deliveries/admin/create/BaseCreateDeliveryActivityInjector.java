/*
 * Sets the Provider from which getBuilder() draws a fresh CreateDeliveryActivity.Builder on each
 * call.
 */
package com.renredor.deliveries.admin.create;

import javax.inject.Provider;

public final class BaseCreateDeliveryActivityInjector {
  public static void injectBuilderProvider(BaseCreateDeliveryActivity instance,
      Provider<CreateDeliveryActivity.Builder> builderProvider) {
    instance.builderProvider = builderProvider;
  }
}
