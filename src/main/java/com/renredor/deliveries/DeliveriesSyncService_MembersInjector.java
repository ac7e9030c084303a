/*
 * Copies the sync service's three dependencies into its package-visible fields, one assignment
 * each, with no checks; whatever the caller passes, null included, is what the service gets.
 */
package com.renredor.deliveries;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renredor.deliveries.data.source.DeliveriesDataRepository;

/**
 * Sets the sync service's injected fields.
 */
public final class DeliveriesSyncService_MembersInjector {

  public static void injectMembers(DeliveriesSyncService instance,
      DeliveriesDataRepository deliveriesRepository, UserContext session,
      LocalBroadcastManager broadcastRegistry) {
    instance.deliveriesRepository = deliveriesRepository;
    instance.session = session;
    instance.broadcastRegistry = broadcastRegistry;
  }
}
