/*
 * Declares the delivery queries and writes that the local data sources call. Reads are scoped
 * either to a driver id or to an organization plus a date, and each kind can also be narrowed to a
 * status array. It also offers inserts, an update, lookups by id, an address search built from a
 * raw query, and a single call that deletes all deliveries.
 */
package com.renredor.deliveries.data.source.local;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.renredor.deliveries.data.Delivery;
import com.renredor.deliveries.data.DeliveryPickupDropoff;
import com.renredor.deliveries.data.DeliveryWithRoutePoint;

import java.util.List;

public interface DeliveriesDao {
  List<DeliveryWithRoutePoint> getDeliveries();

  List<Delivery> getDriverDeliveries(Integer driverId, String date);

  List<Delivery> getDriverDeliveriesByStatus(Integer driverId, String date,
      com.renredor.deliveries.data.contracts.Delivery.Status[] statuses);

  /**
   * Returns deliveries paired with their route point. DeliveriesLocalDataSource uses this only
   * when it is handed the shared ACTIVE_STATUSES array itself.
   */
  List<DeliveryWithRoutePoint> getRoutedDriverDeliveriesByStatus(Integer driverId, String date,
      com.renredor.deliveries.data.contracts.Delivery.Status[] statuses);

  List<DeliveryPickupDropoff> getDriverPickupDropoffDeliveries(Integer driverId, String date);

  List<DeliveryPickupDropoff> getDriverPickupDropoffDeliveriesByStatus(Integer driverId, String date,
      com.renredor.deliveries.data.contracts.Delivery.Status[] statuses);

  long insertDelivery(Delivery delivery);

  void insertDeliveriesAll(List<Delivery> deliveries);

  int updateDelivery(Delivery delivery);

  /**
   * Returns the pickup/dropoff form of one delivery, while getDeliveryById returns the plain
   * Delivery for the same id.
   */
  DeliveryPickupDropoff getPickupDropoffDeliveryById(int deliveryId);

  Delivery getDeliveryById(int deliveryId);

  void deleteDeliveries();

  /**
   * The caller builds the SupportSQLiteQuery, so the caller supplies both the SQL text and its
   * bound arguments.
   */
  List<Delivery> getDeliveriesByAddress(SupportSQLiteQuery query);

  List<Delivery> getOrganizationDeliveries(String organization, String date);

  List<Delivery> getOrganizationDeliveriesByStatus(String organization, String date,
      com.renredor.deliveries.data.contracts.Delivery.Status[] statuses);

  List<DeliveryPickupDropoff> getOrganizationPickupDropoffDeliveries(String organization, String date);

  List<DeliveryPickupDropoff> getOrganizationPickupDropoffDeliveriesByStatus(String organization, String date,
      com.renredor.deliveries.data.contracts.Delivery.Status[] statuses);
}
