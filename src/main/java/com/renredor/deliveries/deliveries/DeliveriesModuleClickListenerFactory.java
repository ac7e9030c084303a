package com.renredor.deliveries.deliveries;

import android.view.View;

import com.renredor.deliveries.data.source.RouteDataSource;

import x6.d_2;

/**
 * Each get() builds a new listener bound to the activity and route source current at that call.
 * The listener does not pick up later provider values.
 */
public final class DeliveriesModuleClickListenerFactory implements d_2<View.OnClickListener> {
  private final y6.a_2<DeliveriesActivity> activityProvider;

  private final y6.a_2<RouteDataSource> sourceProvider;

  public DeliveriesModuleClickListenerFactory(y6.a_2<DeliveriesActivity> activityProvider,
      y6.a_2<RouteDataSource> sourceProvider) {
    this.activityProvider = activityProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public View.OnClickListener get() {
    return proxyProvideClickListener(activityProvider.get(), sourceProvider.get());
  }

  public static DeliveriesModuleClickListenerFactory create(y6.a_2<DeliveriesActivity> activityProvider,
      y6.a_2<RouteDataSource> sourceProvider) {
    return new DeliveriesModuleClickListenerFactory(activityProvider, sourceProvider);
  }

  /** Proxies {@link DeliveriesModule#provideClickListener(DeliveriesActivity, RouteDataSource)}. */
  public static View.OnClickListener proxyProvideClickListener(DeliveriesActivity activity,
      RouteDataSource source) {
    return x6.h_2.e(DeliveriesModule.provideClickListener(activity, source));
  }
}
