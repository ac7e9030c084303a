package timeline.image;

import androidx.concurrent.futures.b_2;

import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.DropoffResolver;

public abstract class DropoffModule {

    /**
     * Each call creates a new resolver for the delivery's id, wrapped through b_2.a.
     */
    static t4.a_2<Delivery> provideDropoffResolver(DeliveriesDataRepository dataRepository,
                                                   Delivery delivery) {
        DropoffResolver resolver = new DropoffResolver(dataRepository, delivery.getId());
        return b_2.a(resolver);
    }
}
