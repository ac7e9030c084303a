package com.renredor.deliveries.organization;

import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFragment;

import dagger.internal.Preconditions;

import app.map.OrganizationMapFragment;

/**
 * This class contains static factory methods to create
 * {@link OrganizationActivity.OrganizationPagerAdapter} instances from a module.
 *
 */
public final class PagerAdapterFactory {

  /**
   * Static entry only; the caller supplies the activity and both fragments, and the tab order
   * comes from OrganizationModule.
   */
  public static OrganizationActivity.OrganizationPagerAdapter providePagerAdapter(OrganizationActivity activity,
      OrganizationMapFragment mapFragment, AdminShowDeliveriesFragment summaryFragment) {
    return Preconditions.checkNotNull(
        OrganizationModule.providePagerAdapter(activity, mapFragment, summaryFragment));
  }
}
