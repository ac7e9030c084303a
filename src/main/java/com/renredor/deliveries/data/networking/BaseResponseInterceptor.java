/*
 * Abstract ResponseInterceptor holding a Context and AppExecutors. AuthResponseInterceptor uses
 * the executors for background logout, and ServerErrorResponseInterceptor uses the context to
 * broadcast.
 */
package com.renredor.deliveries.data.networking;

import android.content.Context;

import executors.AppExecutors;

import okhttp3.Response;

public abstract class BaseResponseInterceptor implements ResponseInterceptor {
    protected Context context;
    protected AppExecutors appExecutors;

    public BaseResponseInterceptor(Context context, AppExecutors appExecutors) {
        this.context = context;
        this.appExecutors = appExecutors;
    }

    @Override
    public abstract Response intercept(Response response);
}
