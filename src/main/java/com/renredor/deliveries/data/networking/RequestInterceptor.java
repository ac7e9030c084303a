package com.renredor.deliveries.data.networking;

import okhttp3.Request;

/**
 * Hook that receives an OkHttp Request and returns a Request, possibly a rebuilt copy.
 */
public interface RequestInterceptor {
    Request intercept(Request request);
}
