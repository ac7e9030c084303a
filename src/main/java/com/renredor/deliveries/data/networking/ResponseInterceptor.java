package com.renredor.deliveries.data.networking;

import okhttp3.Response;

/**
 * Hook that inspects an OkHttp Response and returns a Response, possibly the same one.
 */
public interface ResponseInterceptor {
    Response intercept(Response response);
}
