/*
 * Joins the delivery repository contract and the bulk actions into one injectable type.
 */
package app.delivery.injection;

import com.renredor.deliveries.data.source.DeliveriesDataRepository;

public interface DeliveryRepositoryFacade extends DeliveriesDataRepository, BulkDeliveryActions {
}
