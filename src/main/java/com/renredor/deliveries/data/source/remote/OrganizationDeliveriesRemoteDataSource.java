package com.renredor.deliveries.data.source.remote;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.RestApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the deliveries of every member of one organization, fixed at construction. Besides the
 * broadcasts of DeliveriesRemoteDataSource, it announces its own loading to the organization
 * screen.
 */
public class OrganizationDeliveriesRemoteDataSource extends DeliveriesRemoteDataSource {

  private final String organization;

  public OrganizationDeliveriesRemoteDataSource(String organization, RestApi api,
                                                LocalBroadcastManager broadcastManager) {
    super(api, broadcastManager);
    this.organization = organization;
  }

  @Override
  public void getDeliveries(String date, Callback<List<? extends Delivery>, String> callback) {
    broadcastManager.sendBroadcast(new Intent("com.renredor.deliveries.LOADING_STARTED"));

    Map<String, String> options = new HashMap<>();
    options.put("delivery_date", date);

    api.getOrganizationDeliveries(organization, options).enqueue(new DeliveriesResponseCallback(
        new Callback<List<? extends Delivery>, String>() {
          @Override
          public void onSuccess(List<? extends Delivery> deliveries) {
            broadcastManager.sendBroadcast(new Intent("com.renredor.deliveries.LOADING_FINISHED"));
            callback.onSuccess(deliveries);
          }

          @Override
          public void onFail(String error) {
            broadcastManager.sendBroadcast(new Intent("com.renredor.deliveries.LOADING_FINISHED"));
            callback.onFail(error);
          }
        }));
  }
}
