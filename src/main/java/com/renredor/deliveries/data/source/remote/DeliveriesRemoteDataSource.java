/*
 * Fetches one day's deliveries from RestApi and brackets the request with local broadcasts.
 * LOADING_STARTED is sent before the call, LOADING_FINISHED is sent from the success path and from
 * onFail, and NETWORK_ERROR follows an I/O failure. DeliveriesResponseCallback unwraps the
 * paginated data list for the caller's callback. Status filtering, address search and
 * pickup/dropoff lists throw UnsupportedOperationException.
 */
package com.renredor.deliveries.data.source.remote;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.responses.DeliveriesResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 *  Handles remote network calls to retrieve deliveries
 */
public class DeliveriesRemoteDataSource extends AbstractDeliveriesRemoteDataSource {

  public DeliveriesRemoteDataSource(RestApi api, LocalBroadcastManager broadcastManager) {
    super(api, broadcastManager);
  }

  @Override
  public void getDeliveries(String date, Callback<List<? extends Delivery>, String> callback) {
    // Sent before the request is enqueued, so listeners hear that loading started before any
    // response can arrive.
    broadcastManager.sendBroadcast(new Intent("com.example.deliveries.LOADING_STARTED"));

    Map<String, String> options = new HashMap<>();
    // The date is the only option sent, and no page parameter is set. Only the data list of the
    // returned page reaches the callback.
    options.put("delivery_date", date);

    api.getDeliveries(options).enqueue(new DeliveriesResponseCallback(callback));
  }

  @Override
  public void getDeliveries(String date, Delivery.Status[] statuses, Callback<List<? extends Delivery>, String> callback) {
    // This source fetches by date only.
    throw new UnsupportedOperationException();
  }

  @Override
  public void getDeliveriesByAddress(String address, Callback<List<? extends Delivery>, String> callback) {
    throw new UnsupportedOperationException();
  }

  class DeliveriesResponseCallback extends CallbackResponseHandler<DeliveriesResponse> {
    DeliveriesResponseCallback(Callback<List<? extends Delivery>, String> callback) {
      // Adapts the caller's list callback to the handler's DeliveriesResponse callback by
      // unwrapping getPaginationData().getData().
      super(new Callback<DeliveriesResponse, String>() {
        @Override
        public void onSuccess(DeliveriesResponse response) {
          callback.onSuccess(response.getPaginationData().getData());
        }

        @Override
        public void onFail(String error) {
          callback.onFail(error);
        }
      });
    }

    @Override
    protected void onFail(String error) {
      // Any failure routed through onFail still ends with LOADING_FINISHED, so listeners that
      // received LOADING_STARTED also receive the matching finish.
      super.onFail(error);
      broadcastManager.sendBroadcast(new Intent("com.example.deliveries.LOADING_FINISHED"));
    }

    @Override
    public void success(Response<DeliveriesResponse> response) {
      // A successful HTTP status with no body is reported as a failure; onFail sends
      // LOADING_FINISHED. Otherwise LOADING_FINISHED is sent after the callback returns.
      DeliveriesResponse data = response.body();
      if (data == null) {
        onFail("Empty response");
        return;
      }
      if (callback != null) {
        callback.onSuccess(data);
      }
      broadcastManager.sendBroadcast(new Intent("com.example.deliveries.LOADING_FINISHED"));
    }

    @Override
    public void networkError(IOException e) {
      super.networkError(e);
      // Sent after the superclass has handled the exception, so it follows whatever callback that
      // handling triggers.
      broadcastManager.sendBroadcast(new Intent("com.example.deliveries.NETWORK_ERROR"));
    }
  }

  @Override
  public void getPickupDropoffDeliveries(String date, Callback<List<? extends PickupAndDelivery>, String> callback) {
    throw new UnsupportedOperationException();
  }

  @Override
    public void getPickupDropoffDeliveries(String date, Delivery.Status[] statuses, Callback<List<? extends PickupAndDelivery>, String> callback) {
        throw new UnsupportedOperationException();
    }
}
