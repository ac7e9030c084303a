package com.renredor.deliveries.data.networking;

import com.renredor.deliveries.data.networking.responses.BaseResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * Outcome handler for an ApiCall. The adapter picks a method by status range (2xx, 4xx, 5xx) or by
 * IOException versus other failures. errorBody is null when the body could not be parsed.
 */
public interface ResponseCallback<T> {

    void success(Response<T> response);

    void clientError(Response<?> response, BaseResponse errorBody);

    void serverError(Response<?> response, BaseResponse errorBody);

    void networkError(IOException e);

    void unexpectedError(Throwable t);


}
