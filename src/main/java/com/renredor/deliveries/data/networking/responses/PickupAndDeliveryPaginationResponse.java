/*
 * Concrete Pagination of PickupAndDelivery. It extends Pagination directly, so it has no
 * BaseResponse error fields.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.PickupAndDelivery;

import java.util.List;

public class PickupAndDeliveryPaginationResponse extends Pagination<PickupAndDelivery> {

    public PickupAndDeliveryPaginationResponse(List<PickupAndDelivery> data) {
        super(data);
    }
}
