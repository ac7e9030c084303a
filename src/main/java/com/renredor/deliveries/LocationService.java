/*
 * Foreground service that polls for location updates every 30 seconds and starts a one-off
 * location lookup chain. When location permission is held, each start command resets the shared
 * main-thread Handler, posts the poll loop, enqueues a unique LocationProviderWorker followed by
 * ReverseGeocoderWorker, and promotes the service to the foreground with a notification. The poll
 * loop asks LocationController for updates on the executor's main thread and then reposts itself.
 * Static helpers let activities check the GPS provider, prompt the user, observe the unique work
 * and turn a finished WorkInfo into a Location. onDestroy stops polling, location updates and the
 * notification.
 */
package com.renredor.deliveries;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.workers.LocationProviderWorker;
import com.renredor.deliveries.workers.ReverseGeocoderWorker;

import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import executors.AppExecutors;

public class LocationService extends LifecycleService {

    @Inject
    LocationController locationTracker;
    @Inject
    AppExecutors locationExecutors;

    /**
     * Static and created with no arguments, so it is bound to the looper of the thread that first
     * initializes the class and is shared by every instance. removeCallbacksAndMessages(null)
     * therefore clears all of its posts.
     */
    private static final Handler mainHandler = new Handler();
    private final String tag = getClass().getSimpleName();
    /**
     * The same ID is used by startForeground and by cancel in onDestroy.
     */
    private final Integer notificationId = 1006;

    /**
     * Starts as a no-op and is replaced by schedulePoll in onCreate. Every later post runs the
     * real poll loop.
     */
    private Runnable pollRunnable = LocationService::noOp;

    /**
     * Only a SUCCEEDED WorkInfo yields a Location. Missing coordinates default to 0 and the
     * address may be null. Any other state, for example RUNNING, returns null, so callers must
     * check for it.
     */
    public static Location extractLocation(WorkInfo workInfo) {
        if (workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
            Data outputData = workInfo.getOutputData();
            double lat = outputData.getDouble("latitude", 0);
            double lng = outputData.getDouble("longitude", 0);
            String formattedAddress = outputData.getString("formatted_address");
            return new Location(lat, lng, formattedAddress);
        }
        return null;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns false when the system returns no LocationManager, instead of throwing.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static void noOp() {

    }

    private void requestLocation() {
        locationTracker.requestLocationUpdates();
    }

    /**
     * Reposts itself every 30 seconds whether or not permission is held. Without permission each
     * tick only logs, until the handler is cleared.
     */
    private void schedulePoll() {
        if (locationTracker.hasLocationPermission()) {
            locationExecutors.mainThread().execute(this::requestLocation);
        } else {
            Log.d(tag, "location access not granted");
        }
        mainHandler.postDelayed(pollRunnable, 30 * 1000);
    }

    /**
     * The dialog arguments are ignored. Only the listener decides what OK means.
     */
    private static void onGpsDialogOk(DeliveryListener listener, DialogInterface dialogInterface, int i) {
        listener.onStart();
    }

    private static void onGpsDialogCancel(DeliveryListener listener, DialogInterface dialogInterface, int i) {
        listener.onStop();
    }

    /**
     * Returns WorkInfo for every request in the unique chain, so the observer sees both the
     * provider and the geocoder steps, tied to the activity's lifecycle.
     */
    public static void observeLocationWork(FragmentActivity activity, Observer<List<WorkInfo>> observer) {
        WorkManager.getInstance(activity)
                .getWorkInfosForUniqueWorkLiveData(LocationProviderWorker.class.getSimpleName())
                .observe(activity, observer);
    }

    /**
     * The dialog only reports the user's choice through onStart or onStop. It does not open any
     * settings itself.
     */
    public static void showGpsDialog(Context context, DeliveryListener gpsListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("GPS Disabled")
                .setMessage("Gps is disabled, in order to use the application properly you need to enable GPS of your device")
                .setPositiveButton("OK", (dialogInterface, i) -> onGpsDialogOk(gpsListener, dialogInterface, i))
                .setNegativeButton("No, Thanks", (dialogInterface, i) -> onGpsDialogCancel(gpsListener, dialogInterface, i));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        // super.onBind still dispatches lifecycle events, but returning null means this service
        // can only be started, not bound to.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);
        Log.d(tag, "onCreate");

        pollRunnable = this::schedulePoll;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(tag, "onDestroy");
        mainHandler.removeCallbacksAndMessages(null);
        locationTracker.removeLocationUpdates(true);
        this.stopForeground(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.cancel(notificationId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without permission the service asks to stop, and the block below is skipped, so no
        // polling, work or foreground notification starts.
        if (!locationTracker.hasLocationPermission()) {
            Log.d(tag, "location not granted");
            stopSelf();
        }
        if (locationTracker.hasLocationPermission()) {
            // Clearing the handler first stops repeated start commands from stacking several
            // 30-second poll loops.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(pollRunnable);

            OneTimeWorkRequest getLocationWork = new OneTimeWorkRequest.Builder(LocationProviderWorker.class).build();

            OneTimeWorkRequest reverseCodeWork = OneTimeWorkRequest.from(ReverseGeocoderWorker.class);

            // KEEP leaves a lookup chain that is already queued or running untouched. The reverse
            // geocoder runs only after the provider worker succeeds.
            WorkManager.getInstance(this)
                    .beginUniqueWork(LocationProviderWorker.class.getSimpleName(), ExistingWorkPolicy.KEEP, getLocationWork)
                    .then(reverseCodeWork)
                    .enqueue();

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(getApplicationContext(), "CHANNEL_LOW_IMPORTANCE");
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setSmallIcon(R.drawable.ic_place);
            mBuilder.setContentTitle(getText(R.string.app_name));
            mBuilder.setContentText(getString(R.string.location_service_notification));
            // Promotes the service to the foreground under notificationId, which onDestroy
            // cancels.
            startForeground(notificationId, mBuilder.build());
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
