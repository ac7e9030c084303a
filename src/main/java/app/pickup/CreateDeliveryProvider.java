package app.pickup;

import android.app.Activity;

import com.renredor.deliveries.admin.create.CreateDeliveryActivity;

import app.organization.OrganizationModel;

import org.joda.time.LocalDate;

import x6.d_2;

import y6.a_2;

/**
 * Each get() returns a new CreateDeliveryActivity.Builder seeded with the current activity, date
 * and organization. dataProvider supplies the organization.
 */
public final class CreateDeliveryProvider implements d_2<CreateDeliveryActivity.Builder> {
  private final a_2<Activity> activityProvider;
  private final a_2<LocalDate> dateProvider;
  private final a_2<OrganizationModel> dataProvider;

  public CreateDeliveryProvider(a_2<Activity> activityProvider, a_2<LocalDate> dateProvider, a_2<OrganizationModel> dataProvider) {
    this.activityProvider = activityProvider;
    this.dateProvider = dateProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public CreateDeliveryActivity.Builder get() {
    return provideCreateDeliveryActivity(activityProvider.get(), dateProvider.get(), dataProvider.get());
  }

  /**
   * The builder is returned as built by PickupFactory, with date and organization already set.
   */
  public static CreateDeliveryActivity.Builder provideCreateDeliveryActivity(Activity activity, LocalDate date, OrganizationModel organization) {
    return PickupFactory.buildCreateDeliveryActivity(activity, date, organization);
  }

  public static CreateDeliveryProvider create(a_2<Activity> activityProvider, a_2<LocalDate> dateProvider, a_2<OrganizationModel> dataProvider) {
    return new CreateDeliveryProvider(activityProvider, dateProvider, dataProvider);
  }
}
