/*
 * Refreshes organizations on a timer while at least one client is bound. Binding or rebinding
 * starts a Timer whose SyncTask first runs after five seconds and then every 60 seconds. Unbinding
 * cancels the timer. SyncTask skips a tick while the previous fetchOrganizations call has not
 * reported back, so slow fetches do not pile up.
 */
package com.renredor.deliveries;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.LifecycleService;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.responses.OrganizationsState;
import com.renredor.deliveries.organizations.OrganizationsService;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class OrganizationsSyncService extends LifecycleService {
    @Inject
    OrganizationsService organizationsRepository;

    public class OrganizationsSyncBinder extends Binder {
    }

    private final String tag = getClass().getSimpleName();
    private final IBinder binder = new OrganizationsSyncBinder();
    private Timer syncTimer;

    /**
     * Set by SyncTask and cleared by either callback. If neither callback runs, every later tick
     * is skipped.
     */
    private boolean syncInProgress = false;

    class SyncTask extends TimerTask {

        @Override
        public void run() {
            if (syncInProgress) {
                return;
            }
            syncInProgress = true;
            organizationsRepository.fetchOrganizations(new Callback<OrganizationsState, String>() {
                @Override
                public void onSuccess(OrganizationsState result) {
                    syncInProgress = false;
                }

                @Override
                public void onFail(String message) {
                    syncInProgress = false;
                }
            });
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        if (syncTimer == null) {
            syncTimer = new Timer();
            // A bind at 0 s fetches at 5 s, 65 s, 125 s and so on. The null check stops a second
            // bind from creating a second timer.
            syncTimer.scheduleAtFixedRate(new SyncTask(), 5000, 60000);
        }
        super.onBind(intent);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
        // Returning true makes the system call onRebind, not onBind, when a client binds again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        if (syncTimer == null) {
            syncTimer = new Timer();
            syncTimer.scheduleAtFixedRate(new SyncTask(), 5000, 60000);
        }
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);

        Log.d(tag, "onCreate");
    }
}
