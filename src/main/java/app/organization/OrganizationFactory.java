package app.organization;

import android.app.Activity;

import com.renredor.deliveries.data.Organization;

import x6.d_2;

import x6.h_2;

import y6.a_2;

public final class OrganizationFactory implements d_2<Organization> {
  private final a_2<Activity> activityProvider;

  public OrganizationFactory(a_2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  /**
   * Reads the activity and its intent on every call; nothing is cached in this factory.
   */
  @Override
  public Organization get() {
    return provideOrganization(activityProvider.get());
  }

  public static OrganizationFactory create(a_2<Activity> activityProvider) {
    return new OrganizationFactory(activityProvider);
  }

  /**
   * Proxies {@link OrganizationModelProvider#getOrganizationFromIntent(Activity)}.
   */
  public static Organization provideOrganization(Activity activity) {
    return h_2.e(OrganizationModelProvider.getOrganizationFromIntent(activity));
  }
}
