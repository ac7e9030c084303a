/*
 * Pairs a drop-off delivery with its pickup and takes the pair's id from the delivery's
 * pickupDropoffId. Equality and hash use only the drop-off's id and delivery date, so two pairs
 * with the same drop-off are equal whatever their pickups.
 */
package com.renredor.deliveries.data;

import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.io.Serializable;

import com.google.common.base.Objects;

public class DeliveryPickupDropoff implements PickupAndDelivery, Serializable {
    private final Pickup pickup;

    private final Delivery delivery;

    public DeliveryPickupDropoff(Delivery delivery, Pickup pickup) {
        this.delivery = delivery;
        this.pickup = pickup;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PickupAndDelivery greenBean = (PickupAndDelivery) o;

        // Reads the other pair through getDropoff, while this side reads the delivery's fields
        // directly; only id and date are compared.
        return Objects.equal(greenBean.getDropoff().getId(), delivery.id) &&
                Objects.equal(greenBean.getDropoff().getDeliveryDate(), delivery.deliveryDate);
    }

    @Override
    public com.renredor.deliveries.data.contracts.Delivery getDropoff() {
        return delivery;
    }

    @Override
    public Integer getId() {
        return delivery.getPickupDropoffId();
    }

    @Override
    public com.renredor.deliveries.data.contracts.Delivery getPickup() {
        return pickup;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(delivery.id, delivery.deliveryDate);
    }
}
