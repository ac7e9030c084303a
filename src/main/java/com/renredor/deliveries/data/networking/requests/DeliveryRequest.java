/*
 * Copies a contracts Delivery into final fields that Gson serializes as one request body, with the
 * status flattened to its numeric value under status_id.
 */
package com.renredor.deliveries.data.networking.requests;

import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Client;
import com.renredor.deliveries.data.contracts.Delivery;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class DeliveryRequest implements ApiRequest {

    @SerializedName("delivery_date")
    public final String deliveryDate;

    @SerializedName("time_window_from")
    public final DateTime timeWindowFrom;

    @SerializedName("time_window_to")
    public final DateTime timeWindowTo;

    @SerializedName("address")
    public final Address address;

    @SerializedName("status_id")
    public final int statusId;

    @SerializedName("client")
    public final Client client;

    /**
     * Boxed, so the null that getDriverId() may return is kept rather than turned into 0.
     */
    @SerializedName("driver_id")
    public final Integer driverId;

    @SerializedName("organization")
    public final String organization;

    /**
     * Each getter is read once here, so reassignments on the Delivery made after construction are
     * not seen by this body.
     */
    public DeliveryRequest(Delivery delivery) {
        deliveryDate = delivery.getDeliveryDate();
        timeWindowFrom = delivery.getTimeWindowFrom();
        timeWindowTo = delivery.getTimeWindowTo();
        address = delivery.getAddress();
        // Sends the enum's value field, not its name; a null status throws NullPointerException at
        // this line.
        statusId = delivery.getStatus().value;
        client = delivery.getClient();
        driverId = delivery.getDriverId();
        organization = delivery.getOrganization();
    }
}
