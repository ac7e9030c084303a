/*
 * Copies the four dependencies of the screens' base activity into its fields; because every screen
 * extends that base, each injected screen gets them through this one method.
 */
package com.renredor.deliveries;

import executors.AppExecutors;

import dagger.android.DispatchingAndroidInjector;
import util.Analytics;

/**
 * Sets the fields that every screen's base injects.
 */
public final class NavigationDrawerActivity_MembersInjector {

  public static void injectMembers(NavigationDrawerActivity instance,
      DispatchingAndroidInjector<Object> androidInjector, UserContext userContext,
      AppExecutors appExecutors, Analytics analytics) {
    instance.androidInjector = androidInjector;
    instance.userContext = userContext;
    instance.appExecutors = appExecutors;
    instance.analytics = analytics;
  }
}
