/*
 * Static setters that write the four injected fields of DeliveriesFragment without checks.
 * broadcastManager is needed in onStart, tabPositions and tabTitles are read for each badge
 * update, and tabTitles must cover every index in tabPositions.
 */
package com.renredor.deliveries.deliveries;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renredor.deliveries.data.source.DeliveriesDataRepository;

import java.util.Map;

public final class DeliveriesFragmentMembersInjector {
  public static void setBroadcastManager(DeliveriesFragment instance,
      LocalBroadcastManager broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }

  public static void setRepository(DeliveriesFragment instance,
      DeliveriesDataRepository repository) {
    instance.repository = repository;
  }

  public static void setTabTitles(DeliveriesFragment instance, int[] tabTitles) {
    instance.tabTitles = tabTitles;
  }

  public static void setTabPositions(DeliveriesFragment instance,
      Map<Class<? extends AbstractDeliveriesListFragment>, Integer> tabPositions) {
    instance.tabPositions = tabPositions;
  }
}
