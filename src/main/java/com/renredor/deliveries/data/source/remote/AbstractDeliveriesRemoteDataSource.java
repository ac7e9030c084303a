/*
 * Base class for remote delivery sources. Single-delivery and pickup/dropoff reads and writes are
 * sent as asynchronous RestApi calls, and two response adapters turn each outcome into
 * Callback.onSuccess or onFail. Inserting or updating a plain delivery also sends a local
 * broadcast once the response reaches the success path. Subclasses supply the list queries, and
 * the bulk local operations throw UnsupportedOperationException.
 */
package com.renredor.deliveries.data.source.remote;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.networking.ResponseCallback;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.requests.DeliveryRequest;
import com.renredor.deliveries.data.networking.requests.PickupAndDeliveryRequest;
import com.renredor.deliveries.data.networking.responses.BaseResponse;
import com.renredor.deliveries.data.networking.responses.DeliveryResponse;
import com.renredor.deliveries.data.networking.responses.PickupAndDeliveryResponse;
import com.renredor.deliveries.data.source.BaseError;
import com.renredor.deliveries.data.source.DeliveriesDataSource;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public abstract class AbstractDeliveriesRemoteDataSource implements DeliveriesDataSource {
  /**
   * Shared with subclasses, which issue their own list calls through api and send loading
   * broadcasts through broadcastManager.
   */
  protected RestApi api;
  protected LocalBroadcastManager broadcastManager;

  AbstractDeliveriesRemoteDataSource(RestApi api, LocalBroadcastManager broadcastManager) {
    this.api = api;
    this.broadcastManager = broadcastManager;
  }

  @Override
  public abstract void getDeliveries(String date, Callback<List<? extends Delivery>, String> callback);

  @Override
  public abstract void getDeliveries(String date, Delivery.Status statuses[], Callback<List<? extends Delivery>, String> callback);

  @Override
  public void insertDelivery(Delivery delivery, Callback<Delivery, ApiError> callback) {
    DeliveryRequest request = new DeliveryRequest(delivery);
    // The callback receives the delivery parsed from the response, not the object that was passed
    // in.
    api.insertDelivery(request)
        .enqueue(new DeliveryResponseCallback(new Intent("com.example.deliveries.DELIVERY_INSERTED"), callback));
  }

  @Override
  public void updateDelivery(Delivery delivery, Callback<Delivery, ApiError> callback) {
    DeliveryRequest request = new DeliveryRequest(delivery);
    // The id for the update call is read from the delivery itself, and the request body carries
    // the whole delivery.
    api.updateDelivery(delivery.getId(), request)
        .enqueue(new DeliveryResponseCallback(new Intent("com.example.deliveries.DELIVERY_UPDATED"), callback));
  }

  @Override
  public void getDelivery(Integer id, Callback<Delivery, ApiError> callback) {
    // The intent is null, so a plain read is followed by no broadcast.
    api.getDelivery(id).enqueue(new DeliveryResponseCallback(null, callback));
  }

  @Override
  public void getPickupDropoffDelivery(Integer id, Callback<PickupAndDelivery, ApiError> callback) {
    api.getPickupAndDelivery(id).enqueue(new PickupAndDeliveryResponseCallback(callback));
  }

  @Override
  public void insertPickupDropoffDelivery(PickupAndDelivery delivery, Callback<PickupAndDelivery, ApiError> callback) {
    // Only the pickup part and the dropoff part are copied into the request.
    PickupAndDeliveryRequest request = new PickupAndDeliveryRequest(delivery.getPickup(), delivery.getDropoff());
    api.insertPickupAndDelivery(request).enqueue(new PickupAndDeliveryResponseCallback(callback));
  }

  @Override
  public void updatePickupDropoffDelivery(PickupAndDelivery delivery, Callback<PickupAndDelivery, ApiError> callback) {
    api.updatePickupAndDelivery(delivery.getId(), new PickupAndDeliveryRequest(delivery.getPickup(), delivery.getDropoff()))
        .enqueue(new PickupAndDeliveryResponseCallback(callback));
  }

  /**
   * Static because it needs no state from the enclosing source; unlike DeliveryResponseCallback,
   * it never sends a broadcast.
   */
  static class PickupAndDeliveryResponseCallback implements ResponseCallback<PickupAndDeliveryResponse> {
    private final Callback<PickupAndDelivery, ApiError> callback;

    PickupAndDeliveryResponseCallback(Callback<PickupAndDelivery, ApiError> callback) {
      this.callback = callback;
    }

    @Override
    public void success(Response<PickupAndDeliveryResponse> response) {
      if (response.body() != null) {
        callback.onSuccess(response.body().getDelivery());
      } else {
        callback.onFail(BaseError.message("Empty response"));
      }
    }

    @Override
    public void clientError(Response<?> response, BaseResponse errorResponse) {
      // Prefers the error body parsed from the response and falls back to the HTTP status message
      // when no body was parsed.
      callback.onFail(errorResponse != null ? errorResponse : BaseError.message(response.message()));
    }

    @Override
    public void serverError(Response<?> response, BaseResponse errorResponse) {
      // A server error reports only the HTTP status message and ignores any parsed body, unlike
      // DeliveryResponseCallback.serverError.
      callback.onFail(BaseError.message(response.message()));
    }

    @Override
    public void networkError(IOException e) {
      // e.getMessage() can be null, and the value is passed on unchanged.
      callback.onFail(BaseError.message(e.getMessage()));
    }

    @Override
    public void unexpectedError(Throwable t) {
      callback.onFail(BaseError.message(t.getMessage()));
    }
  }

  /**
   * An inner class, not a static one, so it can reach the enclosing source's broadcastManager.
   */
  class DeliveryResponseCallback implements ResponseCallback<DeliveryResponse> {
    private final Callback<Delivery, ApiError> callback;
    private final Intent intent;

    DeliveryResponseCallback(Intent intent, Callback<Delivery, ApiError> callback) {
      this.intent = intent;
      this.callback = callback;
    }

    @Override
    public void success(Response<DeliveryResponse> response) {
      if (response.body() != null) {
        callback.onSuccess(response.body().getDelivery());
      } else {
        callback.onFail(BaseError.message("Something went wrong"));
      }

      // The broadcast comes after the callback and is sent even when the body was empty and the
      // callback received a failure. None of the error paths sends it.
      if (intent != null) {
        broadcastManager.sendBroadcast(intent);
      }
    }

    @Override
    public void clientError(Response<?> response, BaseResponse errorResponse) {
      callback.onFail(errorResponse != null ? errorResponse : BaseError.message(response.message()));
    }

    @Override
    public void serverError(Response<?> response, BaseResponse errorResponse) {
      callback.onFail(errorResponse != null ? errorResponse : BaseError.message(response.message()));
    }

    @Override
    public void networkError(IOException e) {
      callback.onFail(BaseError.message(e.getMessage()));
    }

    @Override
    public void unexpectedError(Throwable t) {
      callback.onFail(BaseError.message(t.getMessage()));
    }
  }

  @Override
  public void persistDeliveries(List<? extends Delivery> deliveries) {
    // A remote source does not support bulk persistence or bulk deletion, so both calls throw.
    throw new UnsupportedOperationException();
  }

  @Override
  public void deleteDeliveries() {
    throw new UnsupportedOperationException();
  }
}
