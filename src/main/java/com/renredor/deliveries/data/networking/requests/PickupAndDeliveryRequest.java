/*
 * Combines a pickup and a dropoff into one body, each nested as its own DeliveryRequest.
 */
package com.renredor.deliveries.data.networking.requests;

import com.renredor.deliveries.data.contracts.Delivery;

import com.google.gson.annotations.SerializedName;

public class PickupAndDeliveryRequest implements ApiRequest {

    private final DeliveryRequest pickup;

    private final DeliveryRequest dropoff;

    @SerializedName("driver_id")
    private final Integer driverId;

    private final String organization;

    /**
     * The top-level driverId and organization come from the dropoff only. The pickup's own values
     * still appear inside its nested DeliveryRequest.
     */
    public PickupAndDeliveryRequest(Delivery pickupDelivery, Delivery dropoffDelivery) {
        pickup = new DeliveryRequest(pickupDelivery);
        dropoff = new DeliveryRequest(dropoffDelivery);
        driverId = dropoffDelivery.getDriverId();
        organization = dropoffDelivery.getOrganization();
    }
}
