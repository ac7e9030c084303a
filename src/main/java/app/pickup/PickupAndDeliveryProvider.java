package app.pickup;

import android.app.Activity;

import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.List;

import org.joda.time.LocalDate;

import x6.d_2;

import x6.h_2;

import y6.a_2;

/**
 * Each get() reads the activity, date and codes at that moment and builds a fresh pair. The id
 * therefore follows the intent the activity holds at the time of the call.
 */
public final class PickupAndDeliveryProvider implements d_2<PickupAndDelivery> {
  private final a_2<Activity> activityProvider;
  private final a_2<LocalDate> dateProvider;
  private final a_2<List<String>> organizationCodesProvider;

  public PickupAndDeliveryProvider(a_2<Activity> activityProvider, a_2<LocalDate> dateProvider, a_2<List<String>> organizationCodesProvider) {
    this.activityProvider = activityProvider;
    this.dateProvider = dateProvider;
    this.organizationCodesProvider = organizationCodesProvider;
  }

  @Override
  public PickupAndDelivery get() {
    return providePickupAndDelivery(activityProvider.get(), dateProvider.get(), organizationCodesProvider.get());
  }

  /**
   * Activity, date and codes must be non-null. An empty code list leaves both organization codes
   * null.
   */
  public static PickupAndDelivery providePickupAndDelivery(Activity activity, LocalDate date, List<String> organizationCodes) {
    return h_2.e(PickupFactory.buildPickupAndDelivery(activity, date, organizationCodes));
  }

  public static PickupAndDeliveryProvider create(a_2<Activity> activityProvider, a_2<LocalDate> dateProvider, a_2<List<String>> organizationCodesProvider) {
    return new PickupAndDeliveryProvider(activityProvider, dateProvider, organizationCodesProvider);
  }
}
