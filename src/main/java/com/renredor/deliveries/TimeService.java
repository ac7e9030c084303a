package com.renredor.deliveries;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.lifecycle.LifecycleService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.settings.AppSettings;

/**
 * Sends the clock tick that the day timeline's "now" cursor follows: a local broadcast once a
 * minute while the service is bound.
 */
public class TimeService extends LifecycleService {

    private static final long TICK_MS = 60_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            LocalBroadcastManager.getInstance(TimeService.this).sendBroadcast(new Intent(AppSettings.timeServiceTag));
            handler.postDelayed(this, TICK_MS);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        handler.postDelayed(tick, TICK_MS);
        return new android.os.Binder();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
