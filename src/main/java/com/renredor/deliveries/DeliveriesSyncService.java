/*
 * Keeps deliveries in sync while the service is alive. A Handler timer calls runSync, which starts
 * the unique DeliveriesChangesWorker, and local broadcasts reschedule that timer. A UI interaction
 * moves the next sync one minute out, while an insert or update moves it to three seconds. Each
 * broadcast clears every pending post first, so only the latest request fires. runSync does not
 * reschedule itself, so after it fires nothing more runs until the next broadcast. A
 * loading-finished broadcast schedules garbage collection six hours later, and WorkManager results
 * for the changes worker tag are watched for failures.
 */
package com.renredor.deliveries;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.LifecycleService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.workers.DeliveriesChangesWorker;
import com.renredor.deliveries.workers.GarbageCollectionWorker;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class DeliveriesSyncService extends LifecycleService {

    /**
     * The injected fields are set by AndroidInjection.inject in onCreate and stay null until then.
     */
    @Inject
    DeliveriesDataRepository deliveriesRepository;
    @Inject
    UserContext session;
    @Inject
    LocalBroadcastManager broadcastRegistry;

    private final String tag = getClass().getSimpleName();

    /**
     * Lets in-process clients that bind to the service reach this instance, for example to call
     * runSync directly.
     */
    public class DeliveriesSyncBinder extends Binder {
        public DeliveriesSyncService getService() {
            return DeliveriesSyncService.this;
        }
    }
    private final IBinder binder = new DeliveriesSyncBinder();

    /**
     * Created in onCreate with no arguments, so it runs posts on the looper of the thread that
     * called onCreate. The receivers use it, which is why they are registered only after it
     * exists.
     */
    private Handler handler;
    private final Runnable syncRunnable = this::runSync;

    // a failed changes sync invalidates the cached deliveries and reloads them
    private void onWorkStatusChanged(List<WorkInfo> workInfos) {
        if (workInfos == null) {
            return;
        }
        // Each emission carries every WorkInfo for the tag, and each FAILED entry in it triggers
        // its own invalidate-and-reload. The callback results are discarded here.
        for (WorkInfo workInfo : workInfos) {
            if (workInfo.getState().equals(WorkInfo.State.FAILED)) {
                deliveriesRepository.invalidateData();
                // The token is read from the session at the moment of the failure, not when the
                // service was created.
                deliveriesRepository.getActiveDriverDeliveries(session.getApi().getToken(), new Callback<List<? extends Delivery>, String>() {
                    @Override
                    public void onSuccess(List<? extends Delivery> result) {

                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
            }
        }
    }

    /**
     * Static, so code without a bound service can start the same unique changes work.
     */
    public static void startChangesWork(Context context) {
        DeliveriesChangesWorker.beginUniqueWork(context);
    }

    /**
     * REPLACE restarts the six-hour delay on each broadcast. For example, broadcasts at hour 0 and
     * hour 2 leave a single garbage-collection run due at hour 8.
     */
    private final BroadcastReceiver gcReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OneTimeWorkRequest gcRequest = new OneTimeWorkRequest.Builder(GarbageCollectionWorker.class)
                    .addTag(GarbageCollectionWorker.class.getSimpleName())
                    .setInitialDelay(6, TimeUnit.HOURS)
                    .build();
            WorkManager.getInstance(DeliveriesSyncService.this)
                    .beginUniqueWork(GarbageCollectionWorker.class.getSimpleName(), ExistingWorkPolicy.REPLACE, gcRequest)
                    .enqueue();
        }
    };

    /**
     * Every interaction pushes the sync back by another 60000 ms, so steady use of the UI keeps
     * postponing it.
     */
    private final BroadcastReceiver delayedSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //reset timer
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(syncRunnable, 60000);
        }
    };

    /**
     * Both receivers clear the same handler, so a UI interaction after an insert replaces this
     * three-second sync with the one-minute delay.
     */
    private final BroadcastReceiver quickSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //reset timer
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(syncRunnable, 3 * 1000);
        }
    };


    /**
     * Public so a bound client can force an immediate sync. It leaves any pending timer post in
     * place, so a second run can still follow.
     */
    public void runSync() {
        startChangesWork(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // LifecycleService needs super.onBind to dispatch its lifecycle events, which the work
        // observer depends on.
        super.onBind(intent);
        return binder;
    }

    @Override
    public void onCreate() {
        Log.d(tag, "onCreate");
        super.onCreate();
        AndroidInjection.inject(this);
        handler = new Handler();
        // The first sync is scheduled one minute after creation, even if no broadcast arrives.
        handler.postDelayed(syncRunnable, 60000);

        // Observed with the service as LifecycleOwner, so the observer is removed automatically
        // when the service is destroyed.
        WorkManager.getInstance(this)
                .getWorkInfosByTagLiveData(DeliveriesChangesWorker.class.getSimpleName())
                .observe(DeliveriesSyncService.this, this::onWorkStatusChanged);

        // local receivers
        broadcastRegistry.registerReceiver(gcReceiver, new IntentFilter("com.example.deliveries.LOADING_FINISHED"));
        broadcastRegistry.registerReceiver(delayedSyncReceiver, new IntentFilter("com.example.deliveries.UI_INTERACTION"));

        IntentFilter quickSyncFilter = new IntentFilter();
        quickSyncFilter.addAction("com.example.deliveries.DELIVERY_INSERTED");
        quickSyncFilter.addAction("com.example.deliveries.DELIVERY_UPDATED");
        broadcastRegistry.registerReceiver(quickSyncReceiver, quickSyncFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending sync so runSync cannot fire after the service is gone.
        handler.removeCallbacksAndMessages(null);
        broadcastRegistry.unregisterReceiver(delayedSyncReceiver);
        broadcastRegistry.unregisterReceiver(quickSyncReceiver);
        broadcastRegistry.unregisterReceiver(gcReceiver);
    }
}
