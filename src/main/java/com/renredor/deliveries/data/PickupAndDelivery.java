/*
 * Mutable, serializable pairing of a pickup Delivery and a dropoff Delivery under one id,
 * implementing the PickupAndDelivery contract. All three fields can be replaced after construction
 * through the setters, and none of them is checked for null.
 */
package com.renredor.deliveries.data;

import java.io.Serializable;

public class PickupAndDelivery implements com.renredor.deliveries.data.contracts.PickupAndDelivery, Serializable {
  private Integer id;
  private Delivery pickup;
  private Delivery dropoff;

  public PickupAndDelivery(Integer id, Delivery pickup, Delivery dropoff) {
    this.id = id;
    this.pickup = pickup;
    this.dropoff = dropoff;
  }

  @Override
  public Delivery getDropoff() {
    return dropoff;
  }

  @Override
  public Integer getId() {
    return id;
  }

  @Override
  public Delivery getPickup() {
    return pickup;
  }

  public void setDropoff(Delivery dropoff) {
    this.dropoff = dropoff;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setPickup(Delivery pickup) {
    this.pickup = pickup;
  }
}
