/*
 * Supplies the Organization for injection. get() asks the activity provider for the current
 * Activity and passes it to provideOrganization, which reads the organization from that activity's
 * intent and rejects a null result.
 */
package app.organization;

import android.app.Activity;

import com.renredor.deliveries.data.Organization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrganizationFactory implements Factory<Organization> {
  private final Provider<Activity> activityProvider;

  public OrganizationFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Organization get() {
    // The provider is asked for an Activity on every call, so each get() reads the intent again
    // rather than reusing an earlier result.
    return provideOrganization(activityProvider.get());
  }

  public static OrganizationFactory create(Provider<Activity> activityProvider) {
    return new OrganizationFactory(activityProvider);
  }

  /**
   * Proxies {@link OrganizationModelProvider#getOrganizationFromIntent(Activity)}.
   */
  public static Organization provideOrganization(Activity activity) {
    // checkNotNullFromProvides throws on null, but getOrganizationFromIntent already substitutes
    // Organization.NULL when the extra is missing.
    return Preconditions.checkNotNullFromProvides(OrganizationModelProvider.getOrganizationFromIntent(activity));
  }
}
