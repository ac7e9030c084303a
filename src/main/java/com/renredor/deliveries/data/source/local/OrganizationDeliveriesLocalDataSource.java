/*
 * Serves one organization's deliveries from the local DAO and is the organization-wide counterpart
 * of DeliveriesLocalDataSource. The organization string is fixed at construction and is passed to
 * every query together with the date. The UserContext goes to the superclass, but these methods
 * never read it. Every result goes synchronously to callback.onSuccess.
 */
package com.renredor.deliveries.data.source.local;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.UserContext;

import java.util.List;

public class OrganizationDeliveriesLocalDataSource extends AbstractDeliveriesLocalSource {
  /**
   * Held for the whole life of the object, so querying another organization needs a new instance.
   */
  private final String organization;

  public OrganizationDeliveriesLocalDataSource(String organization,
                                               UserContext context,
                                               DeliveriesDao deliveriesDao) {
    super(deliveriesDao, context);
    this.organization = organization;
  }

  @Override
  public void getDeliveries(String date, Callback<List<? extends Delivery>, String> callback) {
    List<? extends Delivery> deliveries = deliveriesDao.getOrganizationDeliveries(organization, date);
    callback.onSuccess(deliveries);
  }

  @Override
  public void getDeliveries(String date, Delivery.Status[] statuses, Callback<List<? extends Delivery>, String> callback) {
    List<? extends Delivery> deliveries = deliveriesDao.getOrganizationDeliveriesByStatus(organization, date, statuses);
    callback.onSuccess(deliveries);
  }

  @Override
  public void getPickupDropoffDeliveries(String date, Callback<List<? extends PickupAndDelivery>, String> callback) {
    List<? extends PickupAndDelivery> deliveries = deliveriesDao.getOrganizationPickupDropoffDeliveries(organization, date);
    callback.onSuccess(deliveries);
  }

  @Override
    public void getPickupDropoffDeliveries(String date, Delivery.Status[] statuses, Callback<List<? extends PickupAndDelivery>, String> callback) {
        List<? extends PickupAndDelivery> deliveries = deliveriesDao.getOrganizationPickupDropoffDeliveriesByStatus(organization, date, statuses);
        callback.onSuccess(deliveries);
    }
}
