package com.renredor.deliveries;

import android.content.Context;

import com.google.gson.JsonElement;
import com.renredor.deliveries.data.RemoteAction;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;

/**
 * Runs an action the server offers: its type is the HTTP method to call its URL with, and the
 * JSON answer goes to the callback.
 */
public class RemoteActionHandler {

    protected final Context context;
    protected final RestApi api;

    public RemoteActionHandler(Context context, RestApi api) {
        this.context = context;
        this.api = api;
    }

    public void execute(RemoteAction action, Callback<JsonElement, String> callback) {
        switch (action.getType()) {
            case "get":
                api.get(action.getUrl()).enqueue(new CallbackResponseHandler<>(callback));
                break;
            case "post":
                api.post(action.getUrl()).enqueue(new CallbackResponseHandler<>(callback));
                break;
            case "delete":
                api.delete(action.getUrl()).enqueue(new CallbackResponseHandler<>(callback));
                break;
            default:
                callback.onFail("Unsupported action: " + action.getType());
        }
    }
}
