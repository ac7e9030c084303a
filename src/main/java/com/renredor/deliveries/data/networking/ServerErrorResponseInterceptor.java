/*
 * Broadcasts a local SERVER_ERROR intent when a response has status 500, 501, 502, 503 or 504, and
 * returns the response unchanged in every case.
 */
package com.renredor.deliveries.data.networking;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import executors.AppExecutors;

import java.net.HttpURLConnection;

import okhttp3.Response;

public class ServerErrorResponseInterceptor extends BaseResponseInterceptor {
    public ServerErrorResponseInterceptor(Context context, AppExecutors appExecutors) {
        super(context, appExecutors);
    }

    @Override
    public Response intercept(Response response) {

        int code = response.code();

        // Other 5xx codes, such as 505, send nothing. The five cases fall through to one
        // broadcast, and no break is needed because it is the last statement of the switch.
        switch (code) {
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
            case HttpURLConnection.HTTP_BAD_GATEWAY:
            case HttpURLConnection.HTTP_UNAVAILABLE:
            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                //dispatch error
                Intent intent = new Intent("com.example.deliveries.SERVER_ERROR");
                // LocalBroadcastManager reaches only receivers registered in this app process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        return response;
    }
}
