/*
 * Resolves a delivery id to a dropoff delivery as a future for CallbackToFutureAdapter. A delivery
 * that is not a pickup resolves to itself, while a pickup is followed to its pickup/dropoff pair
 * and resolves to that pair's dropoff. Lookups go through the repository's local-first getDelivery
 * and getPickupDropoffDelivery, and an ApiError at either step becomes an exception on the future.
 */
package com.renredor.deliveries.data.source;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;

public class DropoffResolver implements CallbackToFutureAdapter.Resolver<Delivery> {

    private final DeliveriesDataRepository repository;
    private final int pickupOrDropoffId;

    public DropoffResolver(DeliveriesDataRepository repository, int pickupOrDropoffId) {
        this.repository = repository;
        this.pickupOrDropoffId = pickupOrDropoffId;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Delivery> completer) {
        // An id of zero means there is no delivery: the future completes at once with
        // Delivery.NULL and the repository is not queried.
        if (pickupOrDropoffId == 0) {
            completer.set(Delivery.NULL);
            return null; // no cancellation
        }

        // A pickup resolves to the dropoff of its pickup/dropoff pair
        repository.getDelivery(pickupOrDropoffId, new Callback<Delivery, ApiError>() {
            @Override
            public void onSuccess(Delivery result) {
                // For a pickup, a second lookup by getPickupDropoffId is needed before the future
                // can complete. Any other result completes it directly.
                if (result.isPickup()) {
                    @SuppressWarnings("ConstantConditions")
                    int pickupDropoffId = result.getPickupDropoffId();
                    repository.getPickupDropoffDelivery(pickupDropoffId,
                            new Callback<PickupAndDelivery, ApiError>() {
                                @Override
                                public void onSuccess(PickupAndDelivery result) {
                                    completer.set(result.getDropoff());
                                }

                                @Override
                                public void onFail(ApiError error) {
                                    // Only the error message is carried over. The ApiError itself
                                    // is not attached to the Throwable.
                                    completer.setException(new Throwable(error.getMessage()));
                                }
                            });
                } else {
                    completer.set(result);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed first lookup ends resolution, so no pair lookup is tried.
                completer.setException(new Throwable(error.getMessage()));
            }
        });

        return null; // no cancellation
    }
}
