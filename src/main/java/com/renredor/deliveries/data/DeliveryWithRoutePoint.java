/*
 * Presents a Delivery together with its optional RoutePoint through the Delivery contract
 * interface. Every getter and setter forwards to the wrapped Delivery except getEstimatedTime,
 * which is the only value taken from the route point. Setters write straight through, so a change
 * made through the wrapper shows up via getDelivery() and in any other holder of that same
 * Delivery object. getDelivery and getRoutePoint expose both parts for callers that need the
 * originals rather than the merged view.
 */
package com.renredor.deliveries.data;

import org.joda.time.DateTime;

public class DeliveryWithRoutePoint implements com.renredor.deliveries.data.contracts.Delivery {
  /**
   * Receives every forwarded call and is never null-checked, unlike routePoint.
   */
  private final Delivery delivery;
  /**
   * May be null; only getEstimatedTime reads it, and a null here yields a null estimate.
   */
  private final RoutePoint routePoint;

  public DeliveryWithRoutePoint(Delivery delivery, RoutePoint routePoint) {
    this.delivery = delivery;
    this.routePoint = routePoint;
  }

  @Override
  public Address getAddress() {
    return delivery.getAddress();
  }

  @Override
  public Client getClient() {
    return delivery.getClient();
  }

  @Override
  public String getCode() {
    return delivery.getCode();
  }

  @Override
  public DateTime getCreatedAt() {
    return delivery.getCreatedAt();
  }

  @Override
  public Integer getCreatorId() {
    return delivery.getCreatorId();
  }

  public Delivery getDelivery() {
    return delivery;
  }

  @Override
  public String getDeliveryDate() {
    return delivery.getDeliveryDate();
  }

  @Override
  public DateTime getDeliveryDateTime() {
    return delivery.getDeliveryDateTime();
  }

  @Override
  public Integer getDriverId() {
    return delivery.getDriverId();
  }

  @Override
  public DateTime getEstimatedTime() {
    // Without a route point there is no estimate, so null is returned instead of falling back to
    // any field of the delivery.
    if (routePoint != null) {
      return routePoint.getEstimatedTime();
    }
    return null;
  }

  @Override
  public Integer getId() {
    return delivery.getId();
  }

  @Override
  public String getOrganization() {
    return delivery.getOrganization();
  }

  @Override
  public Integer getPickupDropoffId() {
    return delivery.getPickupDropoffId();
  }

  public RoutePoint getRoutePoint() {
    return routePoint;
  }

  @Override
  public Status getStatus() {
    return delivery.getStatus();
  }

  @Override
  public String getStatusName() {
    return delivery.getStatusName();
  }

  @Override
  public String getTimeWindow() {
    return delivery.getTimeWindow();
  }

  @Override
  public DateTime getTimeWindowFrom() {
    return delivery.getTimeWindowFrom();
  }

  @Override
  public DateTime getTimeWindowTo() {
    return delivery.getTimeWindowTo();
  }

  @Override
  public DateTime getUpdatedAt() {
    return delivery.getUpdatedAt();
  }

  @Override
  public boolean isPickup() {
    return delivery.isPickup();
  }

  /**
   * Setters mutate the shared Delivery instance itself; the wrapper keeps no copy of its own.
   */
  @Override
  public void setAddress(Address address) {
    delivery.setAddress(address);
  }

  @Override
  public void setClient(Client client) {
    delivery.setClient(client);
  }

  @Override
  public void setDriverId(Integer driverId) {
    delivery.setDriverId(driverId);
  }

  @Override
  public void setOrganization(String organization) {
    delivery.setOrganization(organization);
  }

  @Override
  public void setStatus(Status status) {
    delivery.setStatus(status);
  }

  @Override
  public void setTimeWindowFrom(DateTime from) {
    delivery.setTimeWindowFrom(from);
  }

  @Override
  public void setTimeWindowTo(DateTime to) {
    delivery.setTimeWindowTo(to);
  }
}
