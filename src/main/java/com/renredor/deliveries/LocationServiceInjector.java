/*
 * Static setters that place injected values into LocationService: the AppExecutors into
 * locationExecutors and the LocationController into locationTracker.
 */
package com.renredor.deliveries;

import executors.AppExecutors;

public final class LocationServiceInjector {
  public static void injectTracker(LocationService instance, AppExecutors locationSender) {
    instance.locationExecutors = locationSender;
  }

  public static void injectRepository(LocationService instance, LocationController repository) {
    instance.locationTracker = repository;
  }
}
