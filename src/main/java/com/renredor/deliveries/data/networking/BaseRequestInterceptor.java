/*
 * Abstract RequestInterceptor that keeps an Android Context for subclasses, which read resources
 * from it.
 */
package com.renredor.deliveries.data.networking;

import android.content.Context;

import okhttp3.Request;

public abstract class BaseRequestInterceptor implements RequestInterceptor {
    protected Context context;

    public BaseRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public abstract Request intercept(Request request);
}
