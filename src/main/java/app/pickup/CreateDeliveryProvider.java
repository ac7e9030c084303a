/*
 * Dagger factory for CreateDeliveryActivity.Builder: each get() pulls an activity, a date and an
 * organization from its three providers and hands them to
 * PickupFactory.buildCreateDeliveryActivity.
 */
package app.pickup;

import android.app.Activity;

import com.renredor.deliveries.admin.create.CreateDeliveryActivity;

import app.organization.OrganizationModel;

import org.joda.time.LocalDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateDeliveryProvider implements Factory<CreateDeliveryActivity.Builder> {
  private final Provider<Activity> activityProvider;
  private final Provider<LocalDate> dateProvider;
  private final Provider<OrganizationModel> dataProvider;

  public CreateDeliveryProvider(Provider<Activity> activityProvider, Provider<LocalDate> dateProvider, Provider<OrganizationModel> dataProvider) {
    this.activityProvider = activityProvider;
    this.dateProvider = dateProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public CreateDeliveryActivity.Builder get() {
    // The providers are queried on every call, so each get() builds a new builder from the values
    // current at that moment.
    return provideCreateDeliveryActivity(activityProvider.get(), dateProvider.get(), dataProvider.get());
  }

  public static CreateDeliveryActivity.Builder provideCreateDeliveryActivity(Activity activity, LocalDate date, OrganizationModel organization) {
    return PickupFactory.buildCreateDeliveryActivity(activity, date, organization);
  }

  /**
   * Static entry point that wraps the three providers in a new factory instance.
   */
  public static CreateDeliveryProvider create(Provider<Activity> activityProvider, Provider<LocalDate> dateProvider, Provider<OrganizationModel> dataProvider) {
    return new CreateDeliveryProvider(activityProvider, dateProvider, dataProvider);
  }
}
