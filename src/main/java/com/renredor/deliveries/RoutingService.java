/*
 * Loads route data in response to local broadcasts and keeps the route's end point across service
 * restarts. A loading-finished broadcast starts RouteDataSource.loadRoute. A route-finished
 * broadcast notifies delivery observers and replaces any pending RouteLinesDrawerWorker with one
 * delayed by five seconds. onCreate restores a saved end point from the default shared preferences
 * when the data source has none, and onDestroy writes the current one back.
 */
package com.renredor.deliveries;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.RouteDataSource;
import com.renredor.deliveries.workers.RouteLinesDrawerWorker;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class RoutingService extends Service {

    @Inject
    RouteDataSource routeDataSource;
    @Inject
    DeliveriesDataRepository deliveriesRepository;
    @Inject
    LocalBroadcastManager broadcastRegistry;

    private final String tag = getClass().getSimpleName();

    public class RoutingBinder extends Binder {

    }
    private final IBinder binder = new RoutingBinder();

    /**
     * Listens for the same LOADING_FINISHED action as DeliveriesSyncService, so one broadcast can
     * start route loading and schedule garbage collection at once.
     */
    private final BroadcastReceiver routeLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            routeDataSource.loadRoute();
        }
    };

    private final BroadcastReceiver routeFinishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Observers are notified right away, while line drawing waits for the delayed work
            // below.
            deliveriesRepository.notifyObservers();
            OneTimeWorkRequest routeDrawingWork = new OneTimeWorkRequest.Builder(RouteLinesDrawerWorker.class)
                    .setInitialDelay(5, TimeUnit.SECONDS)
                    .build();

            // REPLACE collapses a burst of route-finished broadcasts, so drawing runs once, five
            // seconds after the last one.
            WorkManager.getInstance(RoutingService.this)
                    .beginUniqueWork(RouteLinesDrawerWorker.class.getSimpleName(), ExistingWorkPolicy.REPLACE, routeDrawingWork)
                    .enqueue();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        Log.d(tag, "onCreate");
        super.onCreate();
        AndroidInjection.inject(this);

        // restore the last saved end point
        if (routeDataSource.getEndPoint() == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            float lat = preferences.getFloat("end_point_lat", 0);
            float lng = preferences.getFloat("end_point_lng", 0);
            String address = preferences.getString("end_point_address", "");
            if (!address.isEmpty()) {
                routeDataSource.setEndPoint(new Location(lat, lng, address));
            }
        }

        broadcastRegistry.registerReceiver(routeLoadReceiver, new IntentFilter("com.example.deliveries.LOADING_FINISHED"));
        broadcastRegistry.registerReceiver(routeFinishedReceiver, new IntentFilter("com.example.deliveries.ACTION_ROUTE_LOADING_FINISHED"));
    }

    @Override
    public void onDestroy() {
        Log.d(tag, "onDestroy");
        super.onDestroy();
        // The receivers are unregistered before the end point is saved.
        broadcastRegistry.unregisterReceiver(routeFinishedReceiver);
        broadcastRegistry.unregisterReceiver(routeLoadReceiver);

        if (routeDataSource.getEndPoint() != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();

            // Coordinates are narrowed from double to float, so a restored point keeps only about
            // seven significant digits.
            editor.putFloat("end_point_lat", (float) routeDataSource.getEndPoint().getLatitude());
            editor.putFloat("end_point_lng", (float) routeDataSource.getEndPoint().getLongitude());
            editor.putString("end_point_address", routeDataSource.getEndPoint().getFormattedAddress());
            editor.apply();
        }
    }
}
