package com.renredor.deliveries;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.ResponseCallback;
import com.renredor.deliveries.data.networking.responses.BaseResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * Adapts an API result to a Callback: the body goes to onSuccess, every kind of failure becomes
 * one message for onFail. The callback may be null when the caller does not care about the
 * result.
 */
public class CallbackResponseHandler<T> implements ResponseCallback<T> {

    protected final Callback<T, String> callback;

    public CallbackResponseHandler() {
        this(null);
    }

    public CallbackResponseHandler(Callback<T, String> callback) {
        this.callback = callback;
    }

    protected void onFail(String error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }

    @Override
    public void success(Response<T> response) {
        if (callback != null) {
            callback.onSuccess(response.body());
        }
    }

    @Override
    public void clientError(Response<?> response, BaseResponse errorBody) {
        onFail(errorMessage(response, errorBody));
    }

    @Override
    public void serverError(Response<?> response, BaseResponse errorBody) {
        onFail(errorMessage(response, errorBody));
    }

    @Override
    public void networkError(IOException e) {
        onFail(e.getMessage());
    }

    @Override
    public void unexpectedError(Throwable t) {
        onFail(t.getMessage());
    }

    /**
     * The first field error if there is one, else the server's message, else the HTTP status text.
     */
    private static String errorMessage(Response<?> response, BaseResponse errorBody) {
        if (errorBody == null) {
            return response.message();
        }
        if (errorBody.hasErrors()) {
            return errorBody.getError();
        }
        String message = errorBody.getMessage();
        return message != null ? message : response.message();
    }
}
