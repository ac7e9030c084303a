package mapcontrol;

import com.renredor.deliveries.data.contracts.Delivery;

/**
 * The user picked one delivery on the map.
 */
public class DeliverySelectedEvent {

    private final Delivery delivery;

    public DeliverySelectedEvent(Delivery delivery) {
        this.delivery = delivery;
    }

    public Delivery getDelivery() {
        return delivery;
    }
}
