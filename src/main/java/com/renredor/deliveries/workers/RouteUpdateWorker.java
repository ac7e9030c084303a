/*
 * Requests a route for the input date and optional start and end coordinates, stores the returned
 * route points in the local database, and reports progress through local broadcasts. A started
 * broadcast goes out first, and every response path, success or each kind of error, ends with a
 * finished broadcast. Network and server errors also send their own error broadcast. doWork
 * returns success once the request has been issued; its return value does not depend on the
 * response.
 */
package com.renredor.deliveries.workers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.WorkerParameters;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.settings.AppSettings;

import com.renredor.deliveries.data.networking.ResponseCallback;
import com.renredor.deliveries.data.networking.responses.BaseResponse;
import com.renredor.deliveries.data.networking.responses.RoutingResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import text.StringUtils;

import retrofit2.Response;

public class RouteUpdateWorker extends LongRunningWorker {

    private static final String TAG = RouteUpdateWorker.class.getSimpleName();

    RouteUpdateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public Result doWork() {

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.example.deliveries.ACTION_ROUTE_LOADING_STARTED"));

        Map<String, String> params = new HashMap<>();
        params.put("date", getInputData().getString("date"));
        // Missing coordinate strings are sent as empty values rather than left out of the map.
        params.put("start_point[latitude]", StringUtils.nullToEmpty(getInputData().getString("start_point.latitude")));
        params.put("start_point[longitude]", StringUtils.nullToEmpty(getInputData().getString("start_point.longitude")));
        params.put("end_point[latitude]", StringUtils.nullToEmpty(getInputData().getString("end_point.latitude")));
        params.put("end_point[longitude]", StringUtils.nullToEmpty(getInputData().getString("end_point.longitude")));
        // The service time comes from global app settings, and estimated_time is always sent as 1.
        params.put("average_service_time", String.valueOf(AppSettings.averageServiceTime));
        params.put("estimated_time", "1");

        restApi.getRoute(params).execute(new ResponseCallback<RoutingResponse>() {
            @Override
            public void success(Response<RoutingResponse> httpResponse) {
                // The route points are replaced on the disk IO executor, and the finished
                // broadcast is sent there only after the write, so listeners reading the database
                // see the new points.
                appExecutors.diskIO().execute(() -> {
                    RoutingResponse response = httpResponse.body();
                    // An empty body skips the replace, leaving earlier route points in place, but
                    // still signals finished.
                    if (response != null) {
                        appDatabase.routePointsDao().replaceRoutePoints(response.getRoutePoints());
                    }

                    sendBroadcast(new Intent("com.example.deliveries.ACTION_ROUTE_LOADING_FINISHED"));
                });
            }

            @Override
            public void networkError(IOException e) {
                Log.w(TAG, e);
                sendBroadcast(new Intent("com.example.deliveries.NETWORK_ERROR"));
                sendBroadcast(new Intent("com.example.deliveries.ACTION_ROUTE_LOADING_FINISHED"));
            }

            @Override
            public void clientError(Response<?> httpResponse, BaseResponse errorResponse) {
                Log.w(TAG, "clientError");
                // Client errors are handed to the route data source to interpret instead of being
                // broadcast as a generic error.
                routeDataSource.analyzeErrorResponse(errorResponse);
                sendBroadcast(new Intent("com.example.deliveries.ACTION_ROUTE_LOADING_FINISHED"));
            }

            @Override
            public void serverError(Response<?> httpResponse, BaseResponse errorResponse) {
                Log.w(TAG, "serverError");
                sendBroadcast(new Intent("com.example.deliveries.SERVER_ERROR"));
                sendBroadcast(new Intent("com.example.deliveries.ACTION_ROUTE_LOADING_FINISHED"));
            }

            @Override
            public void unexpectedError(Throwable t) {
                Log.w(TAG, t);
                sendBroadcast(new Intent("com.example.deliveries.ACTION_ROUTE_LOADING_FINISHED"));
            }
        });

        return Result.success();
    }

}
