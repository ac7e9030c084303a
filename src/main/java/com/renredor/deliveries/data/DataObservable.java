package com.renredor.deliveries.data;

import android.database.Observable;
import android.os.Handler;
import android.os.Looper;

import com.renredor.deliveries.data.source.DeliveriesDataSource;

/**
 * Class that notifies other callbacks about data changes.
 */
public class DataObservable extends Observable<DeliveriesDataSource.LocalDataSourceLifecycleObserver> {

    /**
     * Created lazily. mLock makes sure only one instance is ever built, even when threads race.
     */
    private static DataObservable mInstance;
    private static final Object mLock = new Object();

    // Initialize instance of main thread handler which will be
    // needed below.
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private DataObservable() {
        // Private constructor to avoid instance creation.
    }

    public static DataObservable getInstance() {
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new DataObservable();
            }

            return mInstance;
        }
    }

    /**
     * Notifies all subscribers that data has been updated.
     */
    public void notifyObservers() {
        // Observers always run later on the main thread, even when this is called from it. The
        // list is read only when the posted task runs.
        mainThreadHandler.post(() -> {
            for (DeliveriesDataSource.LocalDataSourceLifecycleObserver observer : mObservers) {
                observer.onDataRefreshed();
            }
        });
    }
}
