package com.renredor.deliveries.data.contracts;

/**
 * Data behind a map marker: a Delivery and its PickupAndDelivery pairing.
 */
public interface DeliveryMapMarkerData {
    Delivery getDelivery();

    PickupAndDelivery getPickupAndDelivery();
}
