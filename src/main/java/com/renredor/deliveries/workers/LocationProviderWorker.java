/*
 * Waits for a device location and returns its latitude and longitude as output data. It asks
 * locationController for the last location at once, then once a second until one appears or the
 * "timeout" input runs out, and fails if none came.
 */
package com.renredor.deliveries.workers;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public class LocationProviderWorker extends LongRunningWorker {

    private final String TAG = LocationProviderWorker.class.getSimpleName();

    LocationProviderWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    private Data getData(Location location) {
        return new Data.Builder()
                .putDouble("latitude", location.getLatitude())
                .putDouble("longitude", location.getLongitude())
                .build();
    }

    @NonNull
    @Override
    public Result doWork() {
        // Timeout in milliseconds from the input data, 30000 when absent.
        final long timeout = getInputData().getLong("timeout", 30 * 1000);
        final long beginTimestamp = System.currentTimeMillis();
        Log.d(TAG, "begin");
        Location location = locationController.getLastLocation();
        if (location != null) {
            Log.d(TAG, "success");
            Log.d(TAG, location.toString());
            return ListenableWorker.Result.success(getData(location));
        }

        // With the default timeout and a location that stays null, about thirty one-second sleeps
        // pass before the loop ends.
        while (System.currentTimeMillis() - beginTimestamp < timeout) {
            location = locationController.getLastLocation();
            if (location != null) {
                Log.d(TAG, String.format("success after %d millis", System.currentTimeMillis() - beginTimestamp));
                Log.d(TAG, location.toString());
                return ListenableWorker.Result.success(getData(location));
            } else {
                try {
                    Log.d(TAG, "sleep...");
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed, and polling goes on until the timeout.
                    e.printStackTrace();
                }
            }
        }

        Log.d(TAG, "failure");
        return ListenableWorker.Result.failure();
    }
}
