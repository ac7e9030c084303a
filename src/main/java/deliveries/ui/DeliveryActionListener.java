/*
 * Single callback for opening a delivery, given its list position and organization model.
 */
package deliveries.ui;

import com.renredor.deliveries.data.contracts.Delivery;

import app.organization.OrganizationModel;

public interface DeliveryActionListener {
    void openDelivery(Delivery delivery, int position, OrganizationModel model);
}
