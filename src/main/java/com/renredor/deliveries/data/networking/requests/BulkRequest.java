/*
 * Gson request body that applies one change to many deliveries by id: either a new status or a new
 * delivery date, depending on which constructor is used.
 */
package com.renredor.deliveries.data.networking.requests;

import com.renredor.deliveries.data.contracts.Delivery;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class BulkRequest implements ApiRequest {

    @SerializedName("ids")
    Collection<Long> ids;

    @SerializedName("status")
    Delivery.Status status;

    @SerializedName("delivery_date")
    String deliveryDate;

    /**
     * deliveryDate stays null here, and status stays null in the other constructor.
     */
    public BulkRequest(Collection<Long> ids, Delivery.Status status) {
        this.ids = ids;
        this.status = status;
    }

    public BulkRequest(Collection<Long> ids, String deliveryDate) {
        this.ids = ids;
        this.deliveryDate = deliveryDate;
    }
}
