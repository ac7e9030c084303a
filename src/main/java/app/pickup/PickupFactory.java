/*
 * Static builders that the provider factories in this package call to create the presenter, a new
 * pickup/drop-off pair and the create-delivery builder.
 */
package app.pickup;

import android.app.Activity;

import app.delivery.injection.DeliveryRepositoryFacade;
import presenter.DeliveryPresenter;
import app.organization.OrganizationModel;

import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.data.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.List;

import org.joda.time.LocalDate;

public abstract class PickupFactory {

    static DeliveryPresenter<PickupAndDelivery, PickupViewModel> createPresenter (DeliveryRepositoryFacade repositoryFactory) {
        return new PickupPresenter(repositoryFactory);
    }

    static PickupAndDelivery buildPickupAndDelivery(Activity activity, LocalDate date, List<String> organizationCodes) {
        // A missing extra yields 0, the id PickupPresenter treats as an unsaved pair that must be
        // inserted rather than loaded or updated.
        int id = activity.getIntent().getIntExtra("PICKUP_AND_DELIVERY_ID", 0);
        // The pickup and drop-off are built as two separate Delivery objects with the same date
        // and organization code, so a later edit to one leg leaves the other untouched.
        Delivery pickup = new Delivery.Builder()
                .withDeliveryDate(date.toString("yyyy-MM-dd"))
                .withOrganizationCode(organizationCodes.size()>0?organizationCodes.get(0):null)
                .build();
        Delivery dropoff = new Delivery.Builder()
                .withDeliveryDate(date.toString("yyyy-MM-dd"))
                .withOrganizationCode(organizationCodes.size()>0?organizationCodes.get(0):null)
                .build();
        return new com.renredor.deliveries.data.PickupAndDelivery(id, pickup, dropoff);
    }

    static CreateDeliveryActivity.Builder buildCreateDeliveryActivity (Activity activity, LocalDate date, OrganizationModel organization) {
        return new CreateDeliveryActivity.Builder(activity)
                .withDate(date)
                .withOrganization(organization);
    }
}
