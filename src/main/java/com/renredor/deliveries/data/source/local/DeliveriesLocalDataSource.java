/*
 * Serves the current driver's deliveries from the local DAO, scoping every query to the user id
 * read from UserContext on each call. Each method runs its DAO query on the calling thread and
 * passes the result straight to callback.onSuccess. No method here calls onFail, so an exception
 * thrown by the DAO reaches the caller directly.
 */
package com.renredor.deliveries.data.source.local;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.UserContext;

import java.util.List;

public class DeliveriesLocalDataSource extends AbstractDeliveriesLocalSource {

  public DeliveriesLocalDataSource(DeliveriesDao deliveriesDao,
                                   UserContext userContext) {
    super(deliveriesDao, userContext);
  }

  @Override
  public void getDeliveries(String date, Callback<List<? extends Delivery>, String> callback) {
    List<? extends Delivery> deliveries = deliveriesDao.getDriverDeliveries(userContext.getUserId(), date);
    callback.onSuccess(deliveries);
  }

  @Override
  public void getDeliveries(String date, Delivery.Status[] statuses, Callback<List<? extends Delivery>, String> callback) {
    List<? extends Delivery> deliveries;
    // This compares array references, not contents. Only the shared ACTIVE_STATUSES array takes
    // the routed query, whose rows carry route points; an equal array built elsewhere gets the
    // plain status query.
    if (statuses == Delivery.ACTIVE_STATUSES) {
      deliveries = deliveriesDao.getRoutedDriverDeliveriesByStatus(userContext.getUserId(), date, statuses);
    } else {
      deliveries = deliveriesDao.getDriverDeliveriesByStatus(userContext.getUserId(), date, statuses);
    }
    callback.onSuccess(deliveries);
  }

  @Override
  public void getPickupDropoffDeliveries(String date, Callback<List<? extends PickupAndDelivery>, String> callback) {
    List<? extends PickupAndDelivery> pickupAndDeliveries = deliveriesDao.getDriverPickupDropoffDeliveries(userContext.getUserId(), date);
    callback.onSuccess(pickupAndDeliveries);
  }

  @Override
    public void getPickupDropoffDeliveries(String date, Delivery.Status[] statuses, Callback<List<? extends PickupAndDelivery>, String> callback) {
        List<? extends PickupAndDelivery> deliveries = deliveriesDao.getDriverPickupDropoffDeliveriesByStatus(userContext.getUserId(), date, statuses);
        callback.onSuccess(deliveries);
    }
}
