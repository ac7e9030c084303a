/*
 * Starts the app: builds the Dagger injector, then on create sets up time zone data, notification
 * channels, WorkManager and Firebase messaging, in that order. WorkManager setup reads the
 * injected WorkerFactory provider, so it must run after super.onCreate(), where DaggerApplication
 * injects this object.
 */
package com.renredor.deliveries;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import app.injection.DaggerAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import javax.inject.Inject;
import javax.inject.Provider;

import net.danlew.android.joda.JodaTimeAndroid;

public class DeliveriesApplication extends DaggerApplication {

    /**
     * Set by the component built in applicationInjector, and null until super.onCreate() has run.
     */
    @Inject
    Provider<WorkerFactory> workerConfigProvider;

    private void createNotificationChannels() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importanceSilent = NotificationManager.IMPORTANCE_HIGH;
            int importanceLow = NotificationManager.IMPORTANCE_LOW;
            // The sound is cleared below, so alerts on this high-importance channel show without a
            // sound.
            NotificationChannel silent = new NotificationChannel("CHANNEL_HIGH_IMPORTANCE_SILENT", "High importance (silent)", importanceSilent);
            silent.setSound(null, null);
            NotificationChannel trivial = new NotificationChannel("CHANNEL_LOW_IMPORTANCE", "Low importance", importanceLow);
            // If no manager is returned, neither channel is created.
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
        // WorkManager.initialize may run only once per process; a second call throws
        // IllegalStateException.
        WorkManager.initialize(this, configuration);
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder()
                .application(this)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JodaTimeAndroid.init(this);
        createNotificationChannels();
        initWorkManager();
        // Returns the app that FirebaseInitProvider made where it ran, else makes it from resources.
        FirebaseApp.initializeApp(this);
        // Lets messaging obtain its registration token at startup without waiting for an explicit
        // request.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }
}
