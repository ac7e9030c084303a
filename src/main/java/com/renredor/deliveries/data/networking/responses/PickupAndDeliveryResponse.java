/*
 * Reply holding one PickupAndDelivery in a field named delivery, returned by its getter, plus the
 * inherited error fields.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.PickupAndDelivery;

public class PickupAndDeliveryResponse extends BaseResponse {

    private final PickupAndDelivery delivery;

    public PickupAndDeliveryResponse(PickupAndDelivery delivery) {
        this.delivery = delivery;
    }

    public PickupAndDelivery getDelivery() {
        return delivery;
    }
}
