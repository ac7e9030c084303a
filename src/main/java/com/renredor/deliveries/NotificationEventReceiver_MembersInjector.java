package com.renredor.deliveries;

import android.content.Context;

import com.renredor.deliveries.data.networking.RestApi;

/**
 * Sets the notification receiver's injected application context and REST client.
 */
public final class NotificationEventReceiver_MembersInjector {

  public static void injectAppContext(NotificationEventReceiver instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectApi(NotificationEventReceiver instance, RestApi api) {
    instance.api = api;
  }
}
