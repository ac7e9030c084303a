/*
 * Reply wrapping one page of deliveries. The field is named deliveries, while its getter is named
 * getPaginationData.
 */
package com.renredor.deliveries.data.networking.responses;

public class DeliveriesResponse extends BaseResponse {

    private final DeliveriesPagination deliveries;

    public DeliveriesResponse(DeliveriesPagination deliveries) {
        this.deliveries = deliveries;
    }

    public DeliveriesPagination getPaginationData() {
        return deliveries;
    }
}
