/*
 * Handles intents fired from app notifications, each of which carries a serialized
 * NotificationPayload. A notification action runs through ActionHandler. When the action is
 * supported, an indeterminate progress notification appears first, followed by either a
 * short-lived OK notification or a rebuilt notification showing the error message with its
 * actions. A tap sends a GET to the payload URI and opens the payload link. A cancel removes the
 * notification and sends a DELETE to the same URI. Intents without a payload or action, or with an
 * unknown action, do nothing.
 */
package com.renredor.deliveries;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.notifications.ActionHandler;
import com.renredor.deliveries.notifications.NotificationHelper;

import javax.inject.Inject;

import com.google.gson.JsonElement;
import dagger.android.DaggerBroadcastReceiver;

public class NotificationEventReceiver extends DaggerBroadcastReceiver {

    @Inject
    Context appContext;
    @Inject
    RestApi api;

    @Override
    public void onReceive(Context context, Intent intent) {
        // DaggerBroadcastReceiver injects the fields here, so this call must come before api is
        // used.
        super.onReceive(context, intent);
        NotificationHelper.NotificationPayload payload = (NotificationHelper.NotificationPayload) intent.getSerializableExtra(NotificationHelper.NotificationPayload.class.getName());
        if (payload == null) {
            return;//nothing to do
        }

        // The one payload URI serves as the GET target on a tap and the DELETE target on a cancel.
        String deleteUrl = payload.getUri();
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.renredor.deliveries.NOTIFICATION_ACTION": {
                NotificationHelper.NotificationAction notificationAction = (NotificationHelper.NotificationAction) intent.getSerializableExtra(NotificationHelper.NotificationAction.class.getName());
                if (notificationAction == null) {
                    return;
                }
                ActionHandler actionHandler = new ActionHandler(context, api);
                // This helper is reused in onSuccess so the OK update goes through the same
                // builder that showed the progress.
                NotificationHelper helper = new NotificationHelper(context);
                final boolean supported = actionHandler.isSupported(notificationAction);
                if (supported) {
                    // Zero max and progress with indeterminate set to true shows a spinner-style
                    // bar instead of a percentage.
                    helper.getBuilder().setProgress(0, 0, true);
                    helper.notify(payload.getId(), payload.getGroup(), payload.getGroupId());
                }

                actionHandler.performNotificationAction(notificationAction, payload, new Callback<JsonElement, String>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                        if (supported) {
                            // The OK notification removes itself after 5000 ms, or when tapped.
                            helper.getBuilder().setTimeoutAfter(5000L);
                            helper.getBuilder().setAutoCancel(true);
                            helper.setText(payload.getTitle(), "OK");
                            helper.notify(payload.getId(), payload.getGroup(), payload.getGroupId());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Failure always builds a fresh helper, even for supported actions, so the
                        // progress state is dropped and the actions are restored for another try.
                        NotificationHelper helper = new NotificationHelper(context);
                        helper.setActions(context, payload);
                        helper.setText(payload.getTitle(), message);
                        helper.notify(payload.getId(), payload.getGroup(), payload.getGroupId());
                    }
                });
                break;
            }
            case "com.renredor.deliveries.TAP_NOTIFICATION": {
                if (deleteUrl != null) {
                    api.get(deleteUrl).enqueue(new CallbackResponseHandler<>());
                }
                String url = payload.getLink();
                if (url != null) {
                    Intent openLinkIntent = new Intent(Intent.ACTION_VIEW);
                    openLinkIntent.setData(Uri.parse(url));
                    // Needed because the activity is started from a receiver's context, which is
                    // not an activity.
                    openLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openLinkIntent);
                }
                break;
            }
            case "com.renredor.deliveries.CANCEL_NOTIFICATION":
                NotificationHelper notificationHelper = new NotificationHelper(context);
                notificationHelper.cancel(payload.getId(), payload.getGroup(), payload.getGroupId());
                if (deleteUrl != null) {
                    api.delete(deleteUrl).enqueue(new CallbackResponseHandler<>());
                }
                break;
        }
    }
}
