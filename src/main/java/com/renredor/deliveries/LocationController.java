/*
 * Tracks the device's location with LocationManager for the whole app. requestLocationUpdates
 * seeds the last fix from each enabled provider's last known location and registers this object
 * once as their listener. onLocationChanged stores each new fix and broadcasts it locally, and
 * removeLocationUpdates unregisters and may drop the fix. The updatesRequested flag links these
 * calls, so a repeated request only re-seeds, and a removal lets the next request register again.
 */
package com.renredor.deliveries;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.settings.AppSettings;

/**
 * Follows the device's location through LocationManager. Each fix is kept as the last location and
 * sent as the local broadcast that the map and directions screens listen to.
 */
public class LocationController implements LocationListener {

    /**
     * Minimum interval passed to every provider registration; the minimum distance is 0, so only
     * time throttles updates.
     */
    private static final long MIN_TIME_MS = 10_000;

    private final Context context;
    private final LocationManager locationManager;
    /**
     * Volatile, so a thread other than the main one that calls getLastLocation sees the newest
     * fix.
     */
    private volatile Location lastLocation;
    private boolean updatesRequested;

    public LocationController(Context context) {
        // Keeps the application context rather than the caller's, so the controller can outlive an
        // activity; the system service may be null, which both request and remove check.
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts listening to the GPS and network providers; call on the main thread.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        if (!hasLocationPermission() || locationManager == null) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            Location known = locationManager.getLastKnownLocation(provider);
            // Keeps only a newer fix: with a stored fix at time 1000, a provider's fix at 900 is
            // skipped, while one at 1200 replaces it and is broadcast.
            if (known != null && (lastLocation == null || known.getTime() > lastLocation.getTime())) {
                onLocationChanged(known);
            }
            if (!updatesRequested) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, this, Looper.getMainLooper());
            }
        }
        updatesRequested = true;
    }

    /**
     * Stops listening; with forget, the last location is dropped too.
     */
    public void removeLocationUpdates(boolean forget) {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        updatesRequested = false;
        if (forget) {
            lastLocation = null;
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        lastLocation = location;
        Intent intent = new Intent(AppSettings.locationServiceTag);
        intent.putExtra(Location.class.getName(), location);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
