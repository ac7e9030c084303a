/*
 * Contract for an observable set of timed delivery items, looked up by delivery, as first or last,
 * or all together.
 */
package app.schedule;

import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.DeliveriesDataSource;

import java.util.Collection;

public interface DeliveriesSource extends ObserverRegistry, DeliveriesDataSource.LocalDataSourceLifecycleObserver {

    DeliveryItem getItemFor(Delivery delivery);
    DeliveryItem getFirstItem();
    DeliveryItem getLastItem();

    Collection<DeliveryItem> getItems();
}
