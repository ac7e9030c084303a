package filter;

import com.renredor.deliveries.data.source.DeliveriesDataSource;

/**
 * Shows the filter chips' counts; told when the repository's data changed.
 */
public interface FilterListener extends DeliveriesDataSource.LocalDataSourceLifecycleObserver {

    void updateCount(int chipId, int count);
}
