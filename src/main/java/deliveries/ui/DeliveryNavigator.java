/*
 * Opens the screen for a chosen delivery from any Context. The new-task flag lets a non-activity
 * context start the activity.
 */
package deliveries.ui;

import android.content.Context;
import android.content.Intent;

import com.renredor.deliveries.admin.edit.EditDeliveryActivity;
import com.renredor.deliveries.admin.pickup_and_delivery.PickupAndDeliveryActivity;
import com.renredor.deliveries.data.contracts.Delivery;

import app.organization.OrganizationModel;

public class DeliveryNavigator implements DeliveryActionListener {

    private final Context context;

    public DeliveryNavigator(Context context) {
        this.context = context;
    }

    @Override
    public void openDelivery(Delivery delivery, int position, OrganizationModel model) {
        // A null pickup-dropoff id becomes 0, so the pickup extra is always set.
        Integer pickupId = delivery.getPickupDropoffId() != null ? delivery.getPickupDropoffId() : 0;
        Integer deliveryId = delivery.getId();
        Class<?> activity = PickupAndDeliveryActivity.class;
        // The edit screen opens only when there is no pickup-dropoff id but there is a delivery
        // id. For example, pickup null with id 42 opens EditDeliveryActivity, while pickup 7
        // always opens PickupAndDeliveryActivity. Both ids are sent either way.
        if (pickupId.equals(0) && !deliveryId.equals(0)) {
            activity = EditDeliveryActivity.class;
        }
        Intent intent = new Intent(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PICKUP_AND_DELIVERY_ID", pickupId);
        intent.putExtra("DELIVERY_ID", deliveryId);
        intent.putExtra("organization", model.getOrganization());
        context.startActivity(intent);
    }

}
