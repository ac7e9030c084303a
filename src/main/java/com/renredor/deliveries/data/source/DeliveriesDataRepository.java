/*
 * Extends the delivery data source with observer registration, access to the local and remote
 * sources it combines, driver queries by status and a call that marks cached data stale.
 */
package com.renredor.deliveries.data.source;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;

import java.util.List;

public interface DeliveriesDataRepository extends DeliveriesDataSource,
        DeliveriesDataSource.LocalDataSourceLifecycleObservable {

    /**
     * DeliveriesRepository answers this by querying with the status set Delivery.ACTIVE_STATUSES.
     */
    void getActiveDriverDeliveries(String driverId,
                                   Callback<List<? extends Delivery>, String> callback);

    void getDriverDeliveries(String driverId, Delivery.Status[] statusArray,
                             Callback<List<? extends Delivery>, String> callback);

    DeliveriesDataSource getLocalDataSource();

    DeliveriesDataSource getRemoteDataSource();

    /**
     * In DeliveriesRepository this only sets a flag, so the next list read downloads from remote.
     */
    void invalidateData();
}
