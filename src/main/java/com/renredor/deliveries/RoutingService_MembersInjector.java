/*
 * Copies the routing service's three dependencies into its package-visible fields; the order of
 * assignment does not matter, since each is a plain field write with no checks or side effects.
 */
package com.renredor.deliveries;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.RouteDataSource;

/**
 * Sets the routing service's injected fields.
 */
public final class RoutingService_MembersInjector {

  public static void injectMembers(RoutingService instance, RouteDataSource routeDataSource,
      DeliveriesDataRepository deliveriesRepository, LocalBroadcastManager broadcastRegistry) {
    instance.routeDataSource = routeDataSource;
    instance.deliveriesRepository = deliveriesRepository;
    instance.broadcastRegistry = broadcastRegistry;
  }
}
