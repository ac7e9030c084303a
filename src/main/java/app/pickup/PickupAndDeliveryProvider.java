/*
 * Dagger factory for the PickupAndDelivery pair being edited: get() reads an activity, a date and
 * a list of organization codes from its providers and has PickupFactory.buildPickupAndDelivery
 * assemble the pair, which is null-checked before it is returned.
 */
package app.pickup;

import android.app.Activity;

import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.List;

import org.joda.time.LocalDate;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PickupAndDeliveryProvider implements Factory<PickupAndDelivery> {
  private final Provider<Activity> activityProvider;
  private final Provider<LocalDate> dateProvider;
  private final Provider<List<String>> organizationCodesProvider;

  public PickupAndDeliveryProvider(Provider<Activity> activityProvider, Provider<LocalDate> dateProvider, Provider<List<String>> organizationCodesProvider) {
    this.activityProvider = activityProvider;
    this.dateProvider = dateProvider;
    this.organizationCodesProvider = organizationCodesProvider;
  }

  @Override
  public PickupAndDelivery get() {
    return providePickupAndDelivery(activityProvider.get(), dateProvider.get(), organizationCodesProvider.get());
  }

  public static PickupAndDelivery providePickupAndDelivery(Activity activity, LocalDate date, List<String> organizationCodes) {
    // Preconditions.checkNotNullFromProvides throws instead of passing on a null, so callers of
    // get() never receive null from this method.
    return Preconditions.checkNotNullFromProvides(PickupFactory.buildPickupAndDelivery(activity, date, organizationCodes));
  }

  public static PickupAndDeliveryProvider create(Provider<Activity> activityProvider, Provider<LocalDate> dateProvider, Provider<List<String>> organizationCodesProvider) {
    return new PickupAndDeliveryProvider(activityProvider, dateProvider, organizationCodesProvider);
  }
}
