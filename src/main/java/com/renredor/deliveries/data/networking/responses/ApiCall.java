/*
 * Wraps a request that yields a retrofit2 Response. It can run blocking or through a
 * ResponseCallback, and can be cancelled or cloned.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.networking.ResponseCallback;

import java.io.IOException;

import retrofit2.Response;

public interface ApiCall<T> {
    /**
     * Blocks the caller; transport failures surface as IOException.
     */
    Response<T> execute() throws IOException;

    void enqueue(ResponseCallback<T> apiResponseCallback);

    void cancel();

    ApiCall<T> clone();

    void execute(ResponseCallback<T> apiResponseCallback);
}
