/*
 * Estimated time for one delivery, filled by Gson from the JSON fields delivery_id and timestamp.
 */
package com.renredor.deliveries.data;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class RoutePoint {

  @SerializedName("delivery_id")
  private final Integer deliveryId;
  @SerializedName("timestamp")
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
