/*
 * WorkManager factory that builds each worker by reflection from its class name and, for
 * LongRunningWorker subclasses, hands over the app's shared dependencies before returning it. The
 * eight dependencies arrive once through the constructor and the same instances go to every worker
 * created, so the setters have run before WorkManager gets the worker and calls doWork.
 */
package com.renredor.deliveries.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.renredor.deliveries.LocationController;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.RouteDataSource;
import com.renredor.deliveries.data.source.local.AppDatabase;

import java.lang.reflect.Constructor;

import map.RouteLinesRepository;

import executors.AppExecutors;

public class DaggerWorkerFactory extends WorkerFactory {

    private final AppExecutors appExecutors;
    private final UserContext userContext;
    private final LocationController locationController;
    private final DeliveriesDataRepository deliveriesRepository;
    private final RestApi restApi;
    private final AppDatabase appDatabase;
    private final RouteLinesRepository routeLinesRepository;
    private final RouteDataSource routeDataSource;

    /**
     * Parameter order differs from field order: routeDataSource comes before routeLinesRepository,
     * and each is stored in the field of its own name.
     */
    public DaggerWorkerFactory(
            AppExecutors appExecutors,
            UserContext userContext,
            LocationController locationController,
            DeliveriesDataRepository deliveriesRepository,
            RestApi restApi,
            AppDatabase appDatabase,
            RouteDataSource routeDataSource,
            RouteLinesRepository routeLinesRepository) {
        this.appExecutors = appExecutors;
        this.userContext = userContext;
        this.locationController = locationController;
        this.deliveriesRepository = deliveriesRepository;
        this.restApi = restApi;
        this.appDatabase = appDatabase;
        this.routeLinesRepository = routeLinesRepository;
        this.routeDataSource = routeDataSource;
    }

    @Nullable
    @Override
    public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName, @NonNull WorkerParameters workerParameters) {
        ListenableWorker worker = null;
        try {
            // asSubclass throws ClassCastException for a class that is not a ListenableWorker,
            // which the catch below absorbs.
            Class<? extends ListenableWorker> cls = Class.forName(
                    workerClassName).asSubclass(ListenableWorker.class);
            // Each worker must declare a (Context, WorkerParameters) constructor;
            // getDeclaredConstructor also finds the package-private ones the workers here use.
            Constructor<? extends ListenableWorker> constructor = cls.getDeclaredConstructor(
                    Context.class, WorkerParameters.class);
            worker = constructor.newInstance(appContext, workerParameters);
        } catch (Exception e) {
            // On any failure the worker stays null and null is returned.
            e.printStackTrace();
        }
        // instanceof is false for null and for workers outside LongRunningWorker, so those get no
        // dependencies set.
        if (worker instanceof LongRunningWorker) {
            LongRunningWorker longRunningWorker = (LongRunningWorker) worker;
            longRunningWorker.setAppExecutors(appExecutors);
            longRunningWorker.setUserContext(userContext);
            longRunningWorker.setLocationController(locationController);
            longRunningWorker.setDeliveriesRepository(deliveriesRepository);
            longRunningWorker.setRestApi(restApi);
            longRunningWorker.setAppDatabase(appDatabase);
            longRunningWorker.setRouteLinesRepository(routeLinesRepository);
            longRunningWorker.setRouteDataSource(routeDataSource);
        }
        return worker;
    }
}
