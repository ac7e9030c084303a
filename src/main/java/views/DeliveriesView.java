package views;

import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.source.DeliveriesDataSource;

import java.util.List;

/**
 * A list of pickup-and-delivery pairs that a source loads; told when the repository's data
 * changed.
 */
public interface DeliveriesView extends DeliveriesDataSource.LocalDataSourceLifecycleObserver {

    void showPickups(List<PickupAndDelivery> pickups);

    void showMessage(String message);

    void showLoading(boolean isLoading);
}
