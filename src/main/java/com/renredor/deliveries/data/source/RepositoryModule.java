/*
 * Declares how the delivery data layer is assembled. Abstract methods pair interfaces with their
 * implementations, and @Remote and @Local tell apart the two DeliveriesDataSource bindings that
 * DeliveriesRepository takes. Static methods build the executors, the Room database and its DAO,
 * the timeline source and the map marker clusterer. The database feeds the DAO, the repository
 * feeds DeliveriesStore, and that store feeds the clusterer.
 */
package com.renredor.deliveries.data.source;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.source.local.AppDatabase;
import com.renredor.deliveries.data.source.local.DeliveriesDao;
import com.renredor.deliveries.data.source.local.DeliveriesLocalDataSource;
import com.renredor.deliveries.data.source.remote.DeliveriesRemoteDataSource;

import clustering.MapMarkerClusterer;

import executors.AppExecutors;

import java.util.concurrent.Executors;

import map.IconFactory;

import app.schedule.DeliveriesSource;
import app.schedule.DeliveriesStore;

import deliveries.ui.DeliveriesLiveData;

public abstract class RepositoryModule {

    /**
     * Size of the fixed thread pool given to AppExecutors: at most three tasks run at once on it,
     * and further tasks wait in its queue.
     */
    private static final int THREAD_COUNT = 3;

    abstract DeliveriesDataRepository provideDeliveriesDataRepository(DeliveriesRepository repository);

    /**
     * These qualifiers must match those on the DeliveriesRepository constructor parameters, or the
     * two sources would be mixed up.
     */
    @Remote
    abstract DeliveriesDataSource provideDeliveriesRemoteDataSource(DeliveriesRemoteDataSource dataSource);

    @Local
    abstract DeliveriesDataSource provideDeliveriesLocalDataSource(DeliveriesLocalDataSource dataSource);

    abstract RouteDataSource provideRouteDataSource(RouteManager manager);

    static IconFactory mapMarkerFactory(Context context) {
        return new IconFactory(context);
    }

    static AppExecutors provideAppExecutors() {
        // The pool's threads are created as tasks need them and are not shut down here.
        return new AppExecutors(new AppExecutors.MainThreadExecutor(),
                Executors.newFixedThreadPool(THREAD_COUNT), new AppExecutors.DefaultHandler());
    }

    static AppDatabase provideDb(Application application) {
        // Uses the application context so the database does not hold a shorter-lived one.
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, so stored deliveries are lost.
        return Room.databaseBuilder(application.getApplicationContext(),
                AppDatabase.class, "database.db")
                .fallbackToDestructiveMigration()
                .build();
    }

    static DeliveriesDao provideDeliveriesDao(AppDatabase db) {
        return db.deliveriesDao();
    }

    static DeliveriesSource provideTimeLineRepository(UserContext userContext,
                                                      DeliveriesDataRepository repository,
                                                      AppExecutors appExecutors) {
        // The timeline source receives the repository through its DeliveriesDataRepository
        // interface, together with the same executors.
        return new DeliveriesStore(userContext, repository, appExecutors);
    }

    static MapMarkerClusterer provideMapMarkerClusterer(Context context, IconFactory iconFactory,
                                                        DeliveriesLiveData deliveriesLiveData,
                                                        DeliveriesSource deliveriesSource) {
        return new MapMarkerClusterer(context, iconFactory, deliveriesLiveData, deliveriesSource);
    }
}
