/*
 * Each static method writes one dependency straight into a package-visible field of a
 * DeliveriesTimelineFragment. The listener must be set before onCreate, which observes it, and the
 * presenter, scale and broadcast manager must be set before the lifecycle callbacks that use them.
 */
package com.renredor.deliveries.deliveries.timeline;

import app.schedule.SchedulePresenter;
import app.settings.AppSettings;
import deliveries.ui.DeliveriesLiveData;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class DeliveriesTimelineInjector {
  public static void injectBroadcastManager(DeliveriesTimelineFragment instance,
      LocalBroadcastManager broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }

  public static void injectListener(DeliveriesTimelineFragment instance,
      DeliveriesLiveData listener) {
    instance.selectionListener = listener;
  }

  public static void injectPresenter(DeliveriesTimelineFragment instance,
      SchedulePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The hour width from these settings drives all of the timeline geometry.
   */
  public static void injectScale(DeliveriesTimelineFragment instance, AppSettings scale) {
    instance.scale = scale;
  }
}
