/*
 * Declares the asynchronous delivery operations shared by the local store, the remote service and
 * the repository that combines them. Results arrive through Callback: list queries fail with a
 * String, and single-item reads and writes fail with an ApiError. Two nested interfaces let
 * listeners learn when local data has been refreshed.
 */
package com.renredor.deliveries.data.source;

import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.List;

public interface DeliveriesDataSource {

    /**
     * onDataRefreshed is the hook that listeners implement. They are attached and detached through
     * LocalDataSourceLifecycleObservable.
     */
    interface LocalDataSourceLifecycleObserver {
        void onDataRefreshed();
    }

    interface LocalDataSourceLifecycleObservable {
        void notifyObservers();

        void registerObserver(LocalDataSourceLifecycleObserver observer);

        void unregisterObserver(LocalDataSourceLifecycleObserver observer);
    }

    void deleteDeliveries();

    void getDeliveries(String driverId, Callback<List<? extends Delivery>, String> callback);

    /**
     * statusArray is passed through to the implementing source. DeliveriesRepository hands it to
     * the local query after any refresh.
     */
    void getDeliveries(String driverId, Delivery.Status[] statusArray,
                       Callback<List<? extends Delivery>, String> callback);

    void getDeliveriesByAddress(String addressId, Callback<List<? extends Delivery>, String> callback);

    void getDelivery(Integer deliveryId, Callback<Delivery, ApiError> callback);

    void getPickupDropoffDeliveries(String driverId, Callback<List<? extends PickupAndDelivery>, String> callback);

    void getPickupDropoffDeliveries(String driverId, Delivery.Status[] statusArray,
                                    Callback<List<? extends PickupAndDelivery>, String> callback);

    void getPickupDropoffDelivery(Integer deliveryId, Callback<PickupAndDelivery, ApiError> callback);

    void insertDelivery(Delivery delivery, Callback<Delivery, ApiError> callback);

    void insertPickupDropoffDelivery(PickupAndDelivery deliveries, Callback<PickupAndDelivery, ApiError> callback);

    /**
     * Takes no callback. DeliveriesRepository writes on the disk executor and then notifies
     * observers.
     */
    void persistDeliveries(List<? extends Delivery> deliveries);

    void updateDelivery(Delivery delivery, Callback<Delivery, ApiError> callback);

    void updatePickupDropoffDelivery(PickupAndDelivery pickupAndDelivery, Callback<PickupAndDelivery, ApiError> callback);
}
