/*
 * Turns a delivery into a future of a resolved Delivery, using a DropoffResolver built from the
 * repository and the delivery's id.
 */
package timeline.image;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.DropoffResolver;

public abstract class DropoffModule {

    /**
     * Each call creates a new resolver for the delivery's id, wrapped through
     * CallbackToFutureAdapter.getFuture.
     */
    static ListenableFuture<Delivery> provideDropoffResolver(DeliveriesDataRepository dataRepository,
                                                   Delivery delivery) {
        DropoffResolver resolver = new DropoffResolver(dataRepository, delivery.getId());
        // getFuture calls the resolver's attachCompleter at once; only the id reaches the
        // resolver, not the delivery object.
        return CallbackToFutureAdapter.getFuture(resolver);
    }
}
