/*
 * Assigns OrganizationActivity's fields directly, and these calls must happen before its onCreate
 * reads them. injectPagerAdapter takes an Object and casts it, so any value that is not an
 * OrganizationPagerAdapter throws ClassCastException.
 */
package com.renredor.deliveries.organization;

import com.renredor.deliveries.UserContext;

import app.organization.OrganizationModel;

/**
 * This class contains static methods for members injection of {@link OrganizationActivity}
 *
 */
public final class OrganizationActivityInjector {

  public static void injectViewModel(OrganizationActivity organizationActivity,
      OrganizationModel viewModel) {
    organizationActivity.viewModel = viewModel;
  }

  public static void injectPagerAdapter(OrganizationActivity organizationActivity,
      Object pagerAdapter) {
    organizationActivity.pagerAdapter = (OrganizationActivity.OrganizationPagerAdapter) pagerAdapter;
  }

  public static void injectOrganizationsSource(OrganizationActivity organizationActivity,
      UserContext organizationsSource) {
    organizationActivity.organizationsSource = organizationsSource;
  }
}
