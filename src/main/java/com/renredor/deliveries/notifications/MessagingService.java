package com.renredor.deliveries.notifications;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renredor.deliveries.NotificationEventReceiver;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.notifications.NotificationHelper.NotificationPayload;
import com.renredor.deliveries.workers.StorePushTokenWorker;

import org.greenrobot.eventbus.EventBus;

import dagger.android.AndroidInjection;

import com.google.firebase.iid.InstanceIdResult;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Receives push messages and keeps the stored push token current. It is also its own listener for
 * the token lookup started in onCreate.
 */
public class MessagingService extends FirebaseMessagingService implements OnCompleteListener<InstanceIdResult> {

    UserContext tokenStore;

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // A failed lookup is only logged and a null result is dropped, so the previously saved
        // token stays as it was.
        if (!task.isSuccessful()) {
            Log.w("MessagingService", "getInstanceId failed", task.getException());
            return;
        }
        if (task.getResult() != null) {
            tokenStore.savePushToken(task.getResult().getToken());
            StorePushTokenWorker.enqueue();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        final NotificationPayload payload = NotificationPayload.parse(message.getData());

        final NotificationHelper notificationHelper = new NotificationHelper(this);

        // The delete intent is built for every message, cancel or not. Its data (the uri, when
        // there is one) gets action=delete, which keeps it apart from the tap and button intents
        // that also use the notification's id as request code. That id keeps each notification's
        // extras, with or without a uri.
        final Intent deleteIntent = new Intent(this, NotificationEventReceiver.class);
        deleteIntent.putExtra(NotificationPayload.class.getName(), payload);
        if (payload.getUri() != null) {
            deleteIntent.setData(Uri.parse(payload.getUri()).buildUpon()
                    .appendQueryParameter("action", "delete")
                    .build());
        }
        deleteIntent.setAction("com.renredor.deliveries.CANCEL_NOTIFICATION");


        final PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this,
                payload.getId(), deleteIntent,
                PendingIntent.FLAG_IMMUTABLE);
        notificationHelper.getBuilder().setDeleteIntent(deletePendingIntent);

        if (payload.isCancel()) {
            notificationHelper.cancel(payload.getId(), payload.getGroup(), payload.getGroupId());
        } else {
            notificationHelper.setActions(this, payload);
            notificationHelper.show(payload);
        }

        // Posted after the notification work, for cancel and show messages alike.
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNewToken(String token) {
        // Saves before enqueueing, in the same order as onComplete.
        tokenStore.savePushToken(token);
        StorePushTokenWorker.enqueue();
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate and the token lookup, because onComplete and onNewToken
        // both write through tokenStore.
        AndroidInjection.inject(this);
        super.onCreate();

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(this);
    }
}
