/*
 * Delivery subtype that forwards every constructor argument to Delivery unchanged and adds no
 * state or behavior of its own. The pickup flag is passed through as given, so building a Pickup
 * does not by itself set that flag to true.
 */
package com.renredor.deliveries.data;

import org.joda.time.DateTime;

public class Pickup extends Delivery {
  public Pickup(Integer id, Integer sequence, Integer pickupDropoffId, String code, String deliveryDate,
                Address address, Status status, String organization,
                Client client, DateTime createdAt, DateTime updatedAt,
                boolean pickup, Integer driverId,
                String timeWindow, DateTime timeWindowFrom, DateTime timeWindowTo) {
    super(id, sequence, pickupDropoffId, code, deliveryDate, address, status, organization,
      client, createdAt, updatedAt, pickup, driverId, timeWindow, timeWindowFrom, timeWindowTo);
  }
}
