package com.renredor.deliveries;

import com.renredor.deliveries.data.networking.RestApi;

/**
 * Sets the log-out screen's injected REST client.
 */
public final class LogoutActivity_MembersInjector {

  public static void injectApi(LogoutActivity instance, RestApi api) {
    instance.api = api;
  }
}
