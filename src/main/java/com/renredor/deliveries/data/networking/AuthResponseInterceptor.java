/*
 * Watches responses for HTTP 401 and then logs the user out through UserContext on the disk IO
 * executor. The response is always returned unchanged.
 */
package com.renredor.deliveries.data.networking;

import android.content.Context;

import com.renredor.deliveries.UserContext;

import executors.AppExecutors;

import java.net.HttpURLConnection;

import okhttp3.Response;

public class AuthResponseInterceptor extends BaseResponseInterceptor {
    private final UserContext userContext;

    public AuthResponseInterceptor(Context context, AppExecutors appExecutors, UserContext userContext) {
        super(context, appExecutors);
        this.userContext = userContext;
    }

    @Override
    public Response intercept(Response response) {
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Logout runs asynchronously, so intercept returns before it finishes.
            appExecutors.diskIO().execute(userContext::logout);
        }
        return response;
    }
}
