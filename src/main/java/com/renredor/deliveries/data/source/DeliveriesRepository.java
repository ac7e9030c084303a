/*
 * Combines a remote and a local delivery source into one cache. List reads run against the local
 * store on the disk executor, after a full download from the remote source whenever the
 * cacheIsDirty flag is set. Single-item reads try the local store first and fall back to remote.
 * Inserts and updates go to the remote source, and their callbacks mark the cache dirty and notify
 * observers through DataObservable, so the next list read downloads again. Callbacks may run on
 * the disk executor rather than on the caller's thread.
 */
package com.renredor.deliveries.data.source;

import com.renredor.deliveries.data.DataObservable;
import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import executors.AppExecutors;

public class DeliveriesRepository implements DeliveriesDataSource, DeliveriesDataRepository,
        DeliveriesDataSource.LocalDataSourceLifecycleObservable {

    /**
     * Starts false, so the first list read uses the local store. It is set true by invalidateData
     * and cleared by getDeliveriesInternal when that method begins a remote refresh.
     */
    private final AtomicBoolean cacheIsDirty = new AtomicBoolean(false);
    /**
     * Observer registration and notification are delegated to the instance returned by
     * DataObservable.getInstance().
     */
    private final DataObservable dataObservable = DataObservable.getInstance();
    private final DeliveriesDataSource deliveriesLocalDataSource;
    private final DeliveriesDataSource deliveriesRemoteDataSource;
    private final AppExecutors appExecutors;

    public DeliveriesRepository(@Remote DeliveriesDataSource deliveriesRemoteDataSource,
                                @Local DeliveriesDataSource deliveriesLocalDataSource,
                                AppExecutors appExecutors) {
        this.deliveriesLocalDataSource = deliveriesLocalDataSource;
        this.deliveriesRemoteDataSource = deliveriesRemoteDataSource;
        this.appExecutors = appExecutors;
    }

    /**
     * Links a remote call to a follow-up step. On success it discards the result and runs the
     * runnable on the disk executor. On failure it passes the error straight to the nested
     * callback.
     */
    static class OnSuccessExecuteRunnable<T, E> implements Callback<T, E> {
        private final AppExecutors appExecutors;
        private final Runnable runnable;
        private final Callback<T, E> nestedCallback;

        OnSuccessExecuteRunnable(AppExecutors appExecutors, Runnable runnable, Callback<T, E> nestedCallback) {
            this.appExecutors = appExecutors;
            this.runnable = runnable;
            this.nestedCallback = nestedCallback;
        }

        @Override
        public void onFail(E error) {
            nestedCallback.onFail(error);
        }

        @Override
        public void onSuccess(T data) {
            // Success reaches the caller only through the runnable. In each use here, the runnable
            // passes the caller's callback on to a local-source method.
            appExecutors.diskIO().execute(runnable);
        }
    }

    /**
     * Non-static so it can reach invalidateData and notifyObservers. It wraps each remote write,
     * remote fallback read and local update whose outcome may change stored deliveries.
     */
    class OnDeliveryChangedCallback<T, E> implements Callback<T, E> {

        private final Callback<T, E> nestedCallback;

        OnDeliveryChangedCallback(Callback<T, E> nestedCallback) {
            this.nestedCallback = nestedCallback;
        }

        @Override
        public void onFail(E error) {
            // The cache is marked dirty even on failure, so the next list read downloads from
            // remote whatever the outcome.
            invalidateData();
            nestedCallback.onFail(error);
            notifyObservers();
        }

        @Override
        public void onSuccess(T result) {
            invalidateData();
            // Invalidation happens before the caller's callback, so a list read started inside
            // that callback already sees the dirty flag. Observers are told afterwards.
            nestedCallback.onSuccess(result);
            notifyObservers();
        }
    }

    /**
     * Either refreshes from remote and then runs runnable by way of callback, an
     * OnSuccessExecuteRunnable wrapping the same runnable, or runs runnable directly on the disk
     * executor. The refresh always fetches all of the driver's deliveries with no status filter,
     * whatever query follows.
     */
    private void getDeliveriesInternal(Runnable runnable, String driverId, Callback<?, String> callback) {
        // compareAndSet lets only one caller claim a pending refresh and clears the flag before
        // the request, so concurrent reads do not start duplicate downloads. If the download
        // fails, the flag stays false and later reads use local data.
        if (cacheIsDirty.compareAndSet(true, false))
            deliveriesRemoteDataSource.getDeliveries(driverId,
                    OnFirstSuccessCallbackWrapper(callback));
        else
            appExecutors.diskIO().execute(runnable);
    }

    // Persists the freshly loaded remote deliveries, then signals the wrapped callback
    private Callback<List<? extends Delivery>, String> OnFirstSuccessCallbackWrapper(Callback<?, String> callback) {
        return new Callback<List<? extends Delivery>, String>() {
            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(final List<? extends Delivery> deliveries) {
                // persistDeliveries returns before onSuccess(null) is called.
                // OnSuccessExecuteRunnable ignores the null and only then queues the local query.
                appExecutors.diskIO().execute(() -> {
                    persistDeliveriesInternal(deliveries);
                    callback.onSuccess(null);
                });
            }
        };
    }

    /**
     * Shared by the refresh path and by persistDeliveries, so observers hear of every bulk write.
     */
    private void persistDeliveriesInternal(List<? extends Delivery> deliveries) {
        deliveriesLocalDataSource.persistDeliveries(deliveries);
        notifyObservers();
    }

    @Override
    public void deleteDeliveries() {
        // Unlike the reads, this runs on the caller's thread and leaves cacheIsDirty unchanged.
        deliveriesLocalDataSource.deleteDeliveries();
    }

    @Override
    public void getActiveDriverDeliveries(String driverId, Callback<List<? extends Delivery>, String> callback) {
        getDriverDeliveries(driverId, Delivery.ACTIVE_STATUSES, callback);
    }

    @Override
    public void getDeliveries(String driverId, Callback<List<? extends Delivery>, String> callback) {
        // The same runnable serves as the direct local read and as the step run after a refresh,
        // so both paths answer the caller from the local store.
        Runnable runnable =
                () -> deliveriesLocalDataSource.getDeliveries(driverId, callback);
        getDeliveriesInternal(runnable, driverId, new OnSuccessExecuteRunnable<>(appExecutors, runnable, callback));
    }

    @Override
    public void getDeliveries(String driverId, Delivery.Status[] statusArray,
                              Callback<List<? extends Delivery>, String> callback) {
        Runnable runnable =
                () -> deliveriesLocalDataSource.getDeliveries(driverId, statusArray, callback);
        getDeliveriesInternal(runnable, driverId, new OnSuccessExecuteRunnable<>(appExecutors, runnable, callback));
    }

    @Override
    public void getDeliveriesByAddress(String addressId, Callback<List<? extends Delivery>,
            String> callback) {
        appExecutors.diskIO().execute(
                () -> deliveriesLocalDataSource.getDeliveriesByAddress(addressId, callback));
    }

    @Override
    public void getDelivery(Integer deliveryId, Callback<Delivery, ApiError> callback) {
        // On a local hit, the delivery is returned and observers are notified. On a local failure,
        // the call falls back to the remote source, whose outcome marks the cache dirty and
        // notifies observers.
        appExecutors.diskIO().execute(() ->
                deliveriesLocalDataSource.getDelivery(deliveryId, new Callback<Delivery, ApiError>() {
                    @Override
                    public void onSuccess(Delivery delivery) {
                        callback.onSuccess(delivery);
                        notifyObservers();
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // The remote result is passed to the caller without being written to the
                        // local store. The dirty flag makes the next list read download it.
                        deliveriesRemoteDataSource
                                .getDelivery(deliveryId,
                                        new OnDeliveryChangedCallback<>(callback));
                    }
                }));
    }

    @Override
    public void getDriverDeliveries(String driverId, Delivery.Status[] statusArray,
                                    Callback<List<? extends Delivery>, String> callback) {
        // Only delegates. The status filter is applied by the local source after any refresh.
        getDeliveries(driverId, statusArray, callback);
    }

    @Override
    public DeliveriesDataSource getLocalDataSource() {
        return deliveriesLocalDataSource;
    }

    @Override
    public void getPickupDropoffDeliveries(String driverId, Callback<List<? extends PickupAndDelivery>, String> callback) {

        // The refresh path downloads plain deliveries through getDeliveries, and this runnable
        // then reads the pickup/dropoff pairs from the local store.
        Runnable getFromLocalDataSourceRunnable = () ->
                deliveriesLocalDataSource.getPickupDropoffDeliveries(driverId, callback);
        getDeliveriesInternal(getFromLocalDataSourceRunnable, driverId,
                new OnSuccessExecuteRunnable<>(appExecutors, getFromLocalDataSourceRunnable, callback));
    }

    @Override
    public void getPickupDropoffDeliveries(String driverId, Delivery.Status[] statusArray,
                                           Callback<List<? extends PickupAndDelivery>, String> callback) {
        Runnable runnable =
                () -> deliveriesLocalDataSource.getPickupDropoffDeliveries(driverId, statusArray, callback);
        getDeliveriesInternal(runnable, driverId, new OnSuccessExecuteRunnable<>(appExecutors, runnable, callback));
    }

    @Override
    public void getPickupDropoffDelivery(Integer pickupDropoffId, Callback<PickupAndDelivery, ApiError> callback) {
        // Mirrors getDelivery for pickup/dropoff pairs: local first, with a remote fallback
        // through OnDeliveryChangedCallback.
        appExecutors.diskIO().execute(() ->
                deliveriesLocalDataSource.getPickupDropoffDelivery(pickupDropoffId, new Callback<PickupAndDelivery, ApiError>() {
                    @Override
                    public void onSuccess(PickupAndDelivery delivery) {
                        callback.onSuccess(delivery);
                        notifyObservers();
                    }

                    @Override
                    public void onFail(ApiError error) {
                        deliveriesRemoteDataSource
                                .getPickupDropoffDelivery(pickupDropoffId,
                                        new OnDeliveryChangedCallback<>(callback));
                    }
                }));
    }

    @Override
    public DeliveriesDataSource getRemoteDataSource() {
        return deliveriesRemoteDataSource;
    }

    @Override
    public void insertDelivery(Delivery delivery, Callback<Delivery, ApiError> callback) {
        // Goes only to the remote source. The local store gets the new delivery on the next list
        // read, which the dirty flag turns into a download.
        deliveriesRemoteDataSource.insertDelivery(delivery, new OnDeliveryChangedCallback<>(callback));
    }

    @Override
    public void insertPickupDropoffDelivery(PickupAndDelivery deliveries, Callback<PickupAndDelivery, ApiError> callback) {
        deliveriesRemoteDataSource.insertPickupDropoffDelivery(deliveries, new OnDeliveryChangedCallback<>(callback));
    }

    @Override
    public void invalidateData() {
        // Does not touch the local store. It only makes the next getDeliveriesInternal call fetch
        // from remote.
        cacheIsDirty.set(true);
    }

    @Override
    public void notifyObservers() {
        dataObservable.notifyObservers();
    }

    @Override
    public void persistDeliveries(List<? extends Delivery> deliveries) {
        // Runs on the disk executor, so this method returns before the write and the notification
        // happen.
        appExecutors.diskIO().execute(() -> persistDeliveriesInternal(deliveries));
    }

    @Override
    public void registerObserver(LocalDataSourceLifecycleObserver observer) {
        dataObservable.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(LocalDataSourceLifecycleObserver observer) {
        dataObservable.unregisterObserver(observer);
    }

    @Override
    public void updateDelivery(Delivery delivery, Callback<Delivery, ApiError> callback) {

        // Remote first: only after the remote update succeeds does the runnable update the local
        // copy, and its OnDeliveryChangedCallback then reports to the caller. A remote failure
        // reaches the caller without invalidating the cache or touching the local store.
        Runnable runnable =
                () -> deliveriesLocalDataSource.updateDelivery(delivery, new OnDeliveryChangedCallback<>(callback));
        deliveriesRemoteDataSource
                .updateDelivery(delivery, new OnSuccessExecuteRunnable<>(appExecutors, runnable, callback));
    }

    @Override
    public void updatePickupDropoffDelivery(PickupAndDelivery pickupAndDelivery, Callback<PickupAndDelivery, ApiError> callback) {
        // Unlike updateDelivery, this does not update the local copy. The dirty flag leaves that
        // to the next list refresh.
        deliveriesRemoteDataSource.updatePickupDropoffDelivery(pickupAndDelivery, new OnDeliveryChangedCallback<>(callback));
    }

}
