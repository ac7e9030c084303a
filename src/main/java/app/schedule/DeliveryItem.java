/*
 * Pairs a delivery with its 1-based position among the timed deliveries; the id and estimated time
 * are read from the delivery on every call.
 */
package app.schedule;

import com.renredor.deliveries.data.contracts.Delivery;

import org.joda.time.DateTime;

public class DeliveryItem {


    public DeliveryItem(Integer index, Delivery delivery) {
        this.index = index;
        this.delivery = delivery;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    /**
     * The same id that DeliveriesStore uses as its map key.
     */
    public Integer getId() {
        return this.delivery.getId();
    }

    public DateTime getEstimatedTime() {
        return delivery.getEstimatedTime();
    }

    public Integer getIndex() {
        return index;
    }

    private final Integer index;
    private final Delivery delivery;


}
