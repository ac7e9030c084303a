/*
 * Callbacks a delivery list screen receives from the presenter: loading state, errors, an empty
 * notice and loaded data. It also receives the data-source lifecycle events of the interface it
 * extends.
 */
package deliveries.ui;

import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.DeliveriesDataSource;

import java.util.List;

public interface DeliveriesSourceObserver extends DeliveriesDataSource.LocalDataSourceLifecycleObserver {

    /**
     * No-op observer used while no screen is attached. It also implements onDataRefreshed from the
     * parent interface.
     */
    DeliveriesSourceObserver NONE = new DeliveriesSourceObserver() {
        @Override
        public void onEmpty() { }
        @Override
        public void onError(String error) { }
        @Override
        public void setLoading(boolean loading) { }
        @Override
        public void onDataRefreshed() { }
        @Override
        public void onDataLoaded(List<? extends Delivery> result) { }
    };

    void onError(String message);

    void setLoading(boolean loading);

    void onEmpty();

    void onDataLoaded(List<? extends Delivery> result);

}
