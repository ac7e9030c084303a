package com.renredor.deliveries.data.contracts;

/**
 * Pairs a pickup Delivery with a dropoff Delivery under one Integer id.
 */
public interface PickupAndDelivery {
    Integer getId();

    Delivery getPickup();

    Delivery getDropoff();
}
