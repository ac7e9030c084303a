package com.renredor.deliveries.data;

import i5.c_2;

import org.joda.time.DateTime;

/**
 * The estimated time for the delivery with the given id. DeliveryWithRoutePoint exposes this time
 * as its estimate.
 */
public class RoutePoint {

  @c_2("delivery_id")
  private final Integer deliveryId;
  @c_2("timestamp")
  private final DateTime estimatedTime;

  public RoutePoint(Integer deliveryId, DateTime estimatedTime) {
    this.deliveryId = deliveryId;
    this.estimatedTime = estimatedTime;
  }

  public Integer getDeliveryId() {
    return deliveryId;
  }

  public DateTime getEstimatedTime() {
    return estimatedTime;
  }
}
