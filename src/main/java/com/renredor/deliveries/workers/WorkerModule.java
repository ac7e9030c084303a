/*
 * Builds the app's WorkerFactory by passing every collaborator it receives into a
 * DaggerWorkerFactory, in the same order as the parameters.
 */
package com.renredor.deliveries.workers;

import androidx.work.WorkerFactory;

import com.renredor.deliveries.LocationController;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.RouteDataSource;
import com.renredor.deliveries.data.source.local.AppDatabase;

import map.RouteLinesRepository;

import executors.AppExecutors;

public abstract class WorkerModule {

    /**
     * The worker constructors are package-private, and DaggerWorkerFactory is referenced without
     * an import, so it lives in this package where it can call them.
     */
    static WorkerFactory provideWorkerFactory(
            AppExecutors appExecutors,
            UserContext userContext,
            LocationController locationController,
            DeliveriesDataRepository deliveriesRepository,
            RestApi restApi,
            AppDatabase appDatabase,
            RouteDataSource routeDataSource,
            RouteLinesRepository routeLinesRepository
    ) {
        return new DaggerWorkerFactory(
                appExecutors,
                userContext,
                locationController,
                deliveriesRepository,
                restApi,
                appDatabase,
                routeDataSource,
                routeLinesRepository
        );
    }

}
