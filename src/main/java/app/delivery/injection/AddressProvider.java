/*
 * Dagger factory that supplies the Address carried in the current activity's intent; get()
 * resolves the activity on each call and passes it to provideAddress.
 */
package app.delivery.injection;

import android.app.Activity;

import com.renredor.deliveries.data.Address;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressProvider implements Factory<Address> {
  private final Provider<Activity> activityProvider;

  public AddressProvider(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Address get() {
    return provideAddress(activityProvider.get());
  }

  public static AddressProvider create(Provider<Activity> activityProvider) {
    return new AddressProvider(activityProvider);
  }

  /**
   * Unlike its sibling providers this skips the not-null check, so a missing "address" extra gives
   * null rather than an exception.
   */
  public static Address provideAddress(Activity activity) {
    return DeliveryFactories.getAddress(activity);
  }
}
