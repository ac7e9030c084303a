package com.renredor.deliveries;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;

import com.google.firebase.messaging.FirebaseMessaging;

import app.injection.DaggerAppComponent;

import net.danlew.android.joda.JodaTimeAndroid;

import v6.b_2;
import v6.c_2;

import y6.a_2;

public class DeliveriesApplication extends c_2 {

    a_2<WorkerFactory> workerConfigProvider;

    /**
     * Channel importance and sound cannot be changed by the app once the channel exists.
     * Re-creating an existing channel on each start leaves those settings as they were.
     */
    private void createNotificationChannels() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importanceSilent = NotificationManager.IMPORTANCE_HIGH;
            int importanceLow = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel silent = new NotificationChannel("CHANNEL_HIGH_IMPORTANCE_SILENT", "High importance (silent)", importanceSilent);
            // The channel keeps high importance but plays no sound.
            silent.setSound(null, null);
            NotificationChannel trivial = new NotificationChannel("CHANNEL_LOW_IMPORTANCE", "Low importance", importanceLow);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if(notificationManager != null){
                notificationManager.createNotificationChannel(silent);
                notificationManager.createNotificationChannel(trivial);
            }
        }
    }

    private void initWorkManager() {
        Configuration configuration = new Configuration.Builder()
                .setWorkerFactory(workerConfigProvider.get())
                .build();
        // workerConfigProvider must be non-null here, or get() throws. WorkManager may be
        // initialized only once per process.
        WorkManager.initialize(this, configuration);
    }

    @Override
    protected b_2<? extends c_2> a() {
        return DaggerAppComponent.builder()
                .application(this)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the calls below so Joda-Time is set up before any later code uses it.
        JodaTimeAndroid.init(this);
        createNotificationChannels();
        initWorkManager();
        FirebaseMessaging.a().b(true);
    }
}
