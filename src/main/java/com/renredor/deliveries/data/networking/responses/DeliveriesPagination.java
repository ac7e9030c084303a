/*
 * Concrete Pagination of the data-package Delivery, distinct from the contracts Delivery used by
 * request bodies.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.Delivery;

import java.util.List;

public class DeliveriesPagination extends Pagination<Delivery> {

    public DeliveriesPagination(List<Delivery> data) {
        super(data);
    }
}
