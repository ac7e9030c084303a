/*
 * Base for synchronous WorkManager workers that share the app's dependencies through protected
 * fields. The fields are empty after construction and are filled through package-private setters
 * by DaggerWorkerFactory, so subclasses should use them only once doWork runs; error builds a
 * failure result that echoes the input.
 */
package com.renredor.deliveries.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renredor.deliveries.LocationController;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.RouteDataSource;
import com.renredor.deliveries.data.source.local.AppDatabase;

import map.RouteLinesRepository;

import executors.AppExecutors;

abstract public class LongRunningWorker extends Worker {
    protected AppExecutors appExecutors;
    protected UserContext userContext;
    protected LocationController locationController;
    protected DeliveriesDataRepository deliveriesRepository;
    protected AppDatabase appDatabase;
    protected RouteLinesRepository routeLinesRepository;
    protected RestApi restApi;
    protected RouteDataSource routeDataSource;

    LongRunningWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Copies all input data into the failure output and adds the message under "error"; because
     * putString runs after putAll, an input value named "error" is replaced, so input {sku: a,
     * error: b} with message c gives {sku: a, error: c}.
     */
    protected Result error(String message) {
        return ListenableWorker.Result.failure(
                new Data.Builder()
                        .putAll(getInputData())
                        .putString("error", message)
                        .build());
    }

    /**
     * Setters are package-private, so only code in this package, such as DaggerWorkerFactory, can
     * fill the fields.
     */
    void setAppDatabase(AppDatabase appDatabase) {
        this.appDatabase = appDatabase;
    }

    void setAppExecutors(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    void setDeliveriesRepository(DeliveriesDataRepository deliveriesRepository) {
        this.deliveriesRepository = deliveriesRepository;
    }

    void setLocationController(LocationController locationController) {
        this.locationController = locationController;
    }

    void setRestApi(RestApi restApi) {
        this.restApi = restApi;
    }

    void setRouteDataSource(RouteDataSource routeDataSource) {
        this.routeDataSource = routeDataSource;
    }

    void setRouteLinesRepository(RouteLinesRepository routeLinesRepository) {
        this.routeLinesRepository = routeLinesRepository;
    }

    void setUserContext(UserContext userContext) {
        this.userContext = userContext;
    }
}
