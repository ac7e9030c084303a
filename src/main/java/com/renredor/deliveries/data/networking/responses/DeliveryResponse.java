/*
 * Reply holding a single data-package Delivery, plus the message, code and errors inherited from
 * BaseResponse.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.Delivery;

public class DeliveryResponse extends BaseResponse {

    private final Delivery delivery;

    public DeliveryResponse(Delivery delivery) {
        this.delivery = delivery;
    }

    public Delivery getDelivery() {
        return delivery;
    }
}
