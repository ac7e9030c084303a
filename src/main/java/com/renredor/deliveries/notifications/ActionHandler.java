/*
 * Runs remote actions that come from notifications. A "cancel" action removes the local
 * notification and then sends a DELETE to the payload's uri, reporting to the callback. Every
 * other type goes to the inherited execute. isSupported separately reports whether a notification
 * action type is one of the plain HTTP verbs.
 */
package com.renredor.deliveries.notifications;

import android.content.Context;

import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.RemoteActionHandler;
import com.renredor.deliveries.data.RemoteAction;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.notifications.NotificationHelper.NotificationAction;
import com.renredor.deliveries.notifications.NotificationHelper.NotificationPayload;

import com.google.gson.JsonElement;

public class ActionHandler extends RemoteActionHandler {

    public ActionHandler(Context context, RestApi api) {
        super(context, api);
    }

    public void performNotificationAction(RemoteAction action,
                  NotificationPayload payload,
                  Callback<JsonElement, String> callback) {
        if ("cancel".equals(action.getType())) {
            // An id of 0 or less means there is no local notification to remove, but the remote
            // delete below still runs.
            if (payload.getId() > 0) {
                final NotificationHelper helper = new NotificationHelper(context);
                helper.cancel(payload.getId(), payload.getGroup(), payload.getGroupId());
            }

            if (payload.getUri() == null) {
                callback.onFail("Something went wrong");
                return;
            }

            api.delete(payload.getUri()).enqueue(new CallbackResponseHandler<>(callback));

        } else {
            super.execute(action, callback);
        }
    }

    /**
     * Only "get", "post" and "delete" return true. "cancel" and any other type return false, even
     * though performNotificationAction handles cancel itself.
     */
    public boolean isSupported(NotificationAction action) {
        switch (action.getType()) {
            case "get":
            case "post":
            case "delete": return true;
            default: return false;
        }
    }
}
