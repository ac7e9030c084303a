/*
 * Dagger factory for the intent builder that opens a delivery-creation screen. Each get() pulls
 * the current Activity, the shown LocalDate and the OrganizationModel from their providers and
 * passes them to DeliveryModule.provideBuilder, so every call returns a new builder preset with
 * that date and organization.
 */
package com.renredor.deliveries.admin.create;

import android.app.Activity;

import app.organization.OrganizationModel;

import org.joda.time.LocalDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuilderFactory implements Factory<CreateDeliveryActivity.Builder> {
  private final Provider<Activity> activityProvider;

  private final Provider<LocalDate> dateProvider;

  private final Provider<OrganizationModel> organizationProvider;

  public BuilderFactory(Provider<Activity> activityProvider, Provider<LocalDate> dateProvider,
      Provider<OrganizationModel> organizationProvider) {
      this.activityProvider = activityProvider;
      this.dateProvider = dateProvider;
      this.organizationProvider = organizationProvider;
  }

  public static BuilderFactory create(Provider<Activity> activityProvider,
      Provider<LocalDate> dateProvider, Provider<OrganizationModel> organizationProvider) {
      return new BuilderFactory(activityProvider, dateProvider, organizationProvider);
  }

  /**
   * Usable without providers; the result is a PickupAndDeliveryIntentBuilder typed as the base
   * Builder.
   */
  public static CreateDeliveryActivity.Builder provideBuilder(Activity activity, LocalDate shownDate,
      OrganizationModel organizationModel) {
    return DeliveryModule.provideBuilder(activity, shownDate, organizationModel);
  }

  @Override
  public CreateDeliveryActivity.Builder get() {
    return provideBuilder(activityProvider.get(), dateProvider.get(),
        organizationProvider.get());
  }
}
