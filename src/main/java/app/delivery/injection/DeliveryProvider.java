/*
 * Dagger factory for the Delivery being edited. get() resolves the activity, address, date and
 * organization codes and passes them to DeliveryFactories.buildDelivery, which builds a fresh
 * Delivery on every call. Nothing is cached here, so each get() reads the current intent and
 * organization codes again.
 */
package app.delivery.injection;

import android.app.Activity;

import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.contracts.Delivery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.joda.time.LocalDate;

public final class DeliveryProvider implements Factory<Delivery> {
  private final Provider<Activity> activityProvider;

  private final Provider<Address> addressProvider;

  private final Provider<LocalDate> dateProvider;

  private final Provider<List<String>> organizationCodesProvider;

  public DeliveryProvider(Provider<Activity> activityProvider,
      Provider<Address> addressProvider, Provider<LocalDate> dateProvider,
      Provider<List<String>> organizationCodesProvider) {
    this.activityProvider = activityProvider;
    this.addressProvider = addressProvider;
    this.dateProvider = dateProvider;
    this.organizationCodesProvider = organizationCodesProvider;
  }

  @Override
  public Delivery get() {
    // The providers resolve in argument order. The address may be null, because AddressProvider
    // applies no not-null check.
    return provideDelivery(activityProvider.get(), addressProvider.get(), dateProvider.get(), organizationCodesProvider.get());
  }

  public static DeliveryProvider create(Provider<Activity> activityProvider,
      Provider<Address> addressProvider, Provider<LocalDate> dateProvider,
      Provider<List<String>> organizationCodesProvider) {
    return new DeliveryProvider(activityProvider, addressProvider, dateProvider, organizationCodesProvider);
  }

  public static Delivery provideDelivery(Activity activity, Address address, LocalDate date,
      List<String> organizationCodes) {
    // checkNotNullFromProvides throws NullPointerException if the builder returns null.
    return Preconditions.checkNotNullFromProvides(DeliveryFactories.buildDelivery(activity, address, date, organizationCodes));
  }
}
