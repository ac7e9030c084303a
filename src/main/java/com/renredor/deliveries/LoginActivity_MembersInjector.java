package com.renredor.deliveries;

import com.renredor.deliveries.data.networking.RestApi;

/**
 * Sets the sign-in screen's injected REST client.
 */
public final class LoginActivity_MembersInjector {

  public static void injectApi(LoginActivity instance, RestApi api) {
    instance.api = api;
  }
}
