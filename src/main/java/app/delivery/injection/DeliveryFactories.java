/*
 * Static builders used by the Dagger providers in this package. They read values from the
 * activity's intent, the OrganizationModel or string resources, and create the delivery presenter.
 */
package app.delivery.injection;

import android.app.Activity;
import android.content.Intent;

import app.organization.OrganizationModel;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.contracts.Delivery;

import deliveries.ui.DeliveryDialogHandler;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public abstract class DeliveryFactories {
  static Delivery buildDelivery(Activity activity, Address address, LocalDate date,
      List<String> organizationCodes) {
    // The id comes from the "DELIVERY_ID" extra, or 0 when it is absent. The date is formatted
    // yyyy-MM-dd, and the organization code is the first in the list, or null when the list is
    // empty.
    Intent intent = activity.getIntent();
    int id = intent.getIntExtra("DELIVERY_ID", 0);
    return new com.renredor.deliveries.data.Delivery.Builder()
        .withId(id)
        .withDeliveryDate(date.toString("yyyy-MM-dd"))
        .withAddress(address)
        .withOrganizationCode(organizationCodes.size() > 0 ? organizationCodes.get(0) : null)
        .build();
  }

  static List<Integer> getIds(OrganizationModel config) {
    return config.getMemberIds();
  }

  static List<String> getNames(OrganizationModel config) {
    return config.getMemberLabels();
  }

  /**
   * Uses the same order as defaultKindNames, so index i of one matches index i of the other; a new
   * list is built on every call.
   */
  static List<Integer> defaultKindIds() {
    ArrayList<Integer> ids = new ArrayList<>();
    ids.add(R.id.kindDelivery);
    ids.add(R.id.kindPickupAndDelivery);
    return ids;
  }

  static List<String> defaultKindNames(Activity activity) {
    ArrayList<String> ids = new ArrayList<>();
    ids.add(activity.getString(R.string.kind_delivery));
    ids.add(activity.getString(R.string.kind_pickup_and_delivery));
    return ids;
  }

  /**
   * The organizations' labels ("Name [code]"), shown for the delivery's organization code.
   */
  static List<String> getStatusNames(OrganizationModel config) {
    return config.getOrganizationLabels();
  }

  static List<String> getOrganizationCodes(OrganizationModel config) {
    return config.getOrganizationCodes();
  }

  static Address getAddress(Activity activity) {
    return (Address) activity.getIntent().getSerializableExtra("address");
  }

  /**
   * getSerializableExtra yields null when the extra is missing, and this turns that into today's
   * date; getAddress has no such fallback.
   */
  static LocalDate getDate(Activity activity) {
    LocalDate extra = (LocalDate) activity.getIntent().getSerializableExtra("date");
    return extra == null ? LocalDate.now() : extra;
  }

  /**
   * The facade is accepted as the presenter's DeliveriesDataRepository, which it extends.
   */
  static DeliveryDialogHandler createDeliveryPresenter(DeliveryRepositoryFacade repository) {
    return new DeliveryPresenter(repository);
  }
}
