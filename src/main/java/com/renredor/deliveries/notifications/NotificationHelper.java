/*
 * Turns a push message's data map into a NotificationPayload and shows or removes the matching
 * system notification. A NotificationHelper owns one NotificationCompat.Builder, and callers
 * configure it before show: a delete intent through getBuilder, then setActions, then show, which
 * sets the text and posts it. Notifications are posted with the group name as tag and android_id
 * as id. A group summary uses the same tag with android_group_id, which is how cancel finds the
 * summary and removes it once its group is empty.
 */
package com.renredor.deliveries.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.renredor.deliveries.NotificationEventReceiver;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.RemoteAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import collections.MapParser;

import common.IntParser;

import text.StringUtils;

public class NotificationHelper {

    /**
     * Serializable so that the whole payload, including its raw data map and parsed actions, can
     * be put as an extra on the tap, button and delete intents.
     */
    public static class NotificationPayload implements Serializable {
        private String group;
        private String title;
        private String body;
        private String link;
        private String uri;

        private int groupId;
        private int id;
        private HashMap<String, String> data;

        private boolean cancelFlag;

        private final List<NotificationAction> actions = new ArrayList<>();
        private NotificationPayload() {
        }

        public static NotificationPayload parse(Map<String, String> data) {
            final NotificationPayload payload = new NotificationPayload();
            payload.data = MapParser.toHashMap(data);

            // Only the exact string "1" sets the cancel flag; any other value, or a missing key,
            // leaves it false.
            payload.cancelFlag = "1".equals(data.get("android_cancel"));
            payload.id = IntParser.parse(data.get("android_id"));
            payload.group = data.get("android_group");
            payload.groupId = IntParser.parse(data.get("android_group_id"));
            payload.link = data.get("link");
            payload.uri = data.get("uri");
            payload.title = data.get("title");
            payload.body = data.get("body");

            // This call must come after uri is assigned, because parseActions adds no action while
            // uri is null.
            payload.parseActions(payload.data);

            return payload;
        }

        // Reads action0, action1, ... until the first incomplete entry
        private void parseActions(HashMap<String, String> data) {
            // awaitingLen is the next index to look up, and the loop ends on the first pass that
            // adds nothing. For example, with action0, action0_title, action1 without
            // action1_title, and action2 with action2_title, only action0 is read: index 1 is
            // incomplete, so index 2 is never checked.
            int awaitingLen = 0;

            do {
                int last = awaitingLen;
                String actionType = data.get("action" + awaitingLen);
                String actionTitle = data.get("action" + awaitingLen + "_title");
                String actionUrl = data.get("action" + awaitingLen + "_url");

                // An action needs a type and a title; a missing url is passed on as null.
                if (uri != null && actionType != null && actionTitle != null) {
                    actions.add(new NotificationAction(actionType, actionTitle, actionUrl));
                    awaitingLen += 1;
                }

                if (last == awaitingLen) {
                    break;
                }

            } while (true);
        }

        public List<NotificationAction> getActions() {
            return actions;
        }

        public String getBody() {
            return body;
        }

        public String getGroup() {
            return group;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getUri() {
            return uri;
        }

        boolean isCancel() {
            return cancelFlag;
        }
    }

    public static class NotificationAction extends RemoteAction {

        public NotificationAction(String type, String title, String url) {
            super(type, title, url);
        }
    }

    private final Context context;
    private final NotificationManager notificationManager;
    private final NotificationCompat.Builder builder;

    /**
     * Each instance starts from its own new builder, so buttons and text set on one helper do not
     * carry over to a helper made for another message.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(context, "CHANNEL_HIGH_IMPORTANCE_SILENT")
                .setSmallIcon(R.drawable.ic_shipping)
                .setVisibility(1)
                .setVibrate(new long[]{1000L})
                .setPriority(2);
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    /**
     *
     * @param id
     *          android_id from push
     * @param group
     *          android_group from push
     * @param groupId
     *          android_group_id from push
     */
    public void cancel(int id, String group, int groupId) {
        // getSystemService may return null, and then cancel does nothing at all.
        if (notificationManager != null) {
            // Removes the child by the same tag and id that notify used; group may be null here.
            notificationManager.cancel(group, id);

            if (!StringUtils.isEmpty(group) && groupId > 0) {

                // The summary is posted with the same tag, so it counts itself. A count below 2
                // means at most the summary is left. For example, a summary plus one remaining
                // child counts 2 and the summary stays, while a summary alone counts 1 and is
                // cancelled.
                StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
                int groupItems = 0;
                for (StatusBarNotification notification : notifications) {
                    if (group.equals(notification.getTag())) {
                        groupItems++;
                    }
                }

                if (groupItems < 2) {
                    notificationManager.cancel(group, groupId);
                }
            }
        }
    }

    /**
     * Only a payload with a uri gets a content intent or buttons, because the uri becomes each
     * intent's data; without a uri this method sets nothing.
     */
    public void setActions(Context context, NotificationPayload payload) {
        if (payload.getUri() != null) {

            // With no buttons, tapping the notification fires a broadcast tagged action=tap in its
            // data, and auto-cancel removes the notification after the tap.
            if (payload.getActions().isEmpty()) {
                getBuilder().setAutoCancel(true);

                final Intent tapIntent = new Intent(context, NotificationEventReceiver.class);
                tapIntent.putExtra(NotificationPayload.class.getName(), payload);
                tapIntent.setAction("com.renredor.deliveries.TAP_NOTIFICATION");
                tapIntent.setData(Uri.parse(payload.getUri()).buildUpon()
                        .appendQueryParameter("action", "tap")
                        .build());

                // The notification id is the request code, and the tap query parameter in the data
                // keeps this intent apart from the delete intent built for the same notification.
                final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, payload.getId(), tapIntent,
                        PendingIntent.FLAG_IMMUTABLE);

                getBuilder().setContentIntent(pendingIntent);

            } else {
                // Each button gets its own intent, made distinct by type and url in the data. Extras
                // do not count when PendingIntents are matched, so the notification's id as request
                // code keeps another notification on the same uri from handing over its payload.
                for (final NotificationAction action : payload.getActions()) {

                    final Intent intent = new Intent(context, NotificationEventReceiver.class);
                    intent.putExtra(NotificationPayload.class.getName(), payload);
                    intent.putExtra(NotificationAction.class.getName(), action);

                    intent.setData(Uri.parse(payload.getUri()).buildUpon()
                            .appendQueryParameter("action", action.getType())
                            .appendQueryParameter("actionUrl", action.getUrl())
                            .build());

                    intent.setAction("com.renredor.deliveries.NOTIFICATION_ACTION");

                    final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, payload.getId(), intent,
                            PendingIntent.FLAG_IMMUTABLE);
                    getBuilder().addAction(0, action.getTitle(), pendingIntent);
                }
            }
        }
    }

    /**
     * Text needs a title. The body is used only when a title exists and the body is non-empty, and
     * then it appears both as the collapsed line and in a BigTextStyle for the expanded view.
     */
    public void setText(String title, String body) {
        if (title != null) {
            builder.setContentTitle(title);

            if (!StringUtils.isEmpty(body)) {
                builder.setContentText(body);
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
            }
        }
    }

    /**
     *
     * @param id
     *          android_id from push
     * @param group
     *          android_group from push
     * @param groupId
     *          android_group_id from push
     */
    public void notify(int id, String group, int groupId) {
        if (notificationManager != null) {
            // setGroup is applied to the shared builder right before build, so the child joins the
            // group named in the payload, or no group when that name is null.
            notificationManager.notify(group, id, builder.setGroup(group).build());

            // A summary is posted only for a named group with a positive groupId. It shares the
            // group's tag so that cancel can count it and remove it.
            if (!StringUtils.isEmpty(group) && groupId > 0) {
                final NotificationCompat.Builder groupBuilder = new NotificationCompat.Builder(context, "CHANNEL_HIGH_IMPORTANCE_SILENT")
                        .setSmallIcon(R.drawable.ic_shipping)
                        .setVisibility(1)
                        .setPriority(2)
                        .setGroup(group)
                        .setGroupSummary(true)
                        .setShowWhen(true)
                        .setAutoCancel(true);

                // Posting again with the same tag and groupId replaces the existing summary
                // instead of adding a second one.
                notificationManager.notify(group, groupId, groupBuilder.build());
            }
        }
    }

    /**
     * A payload without a title shows nothing, even if setActions has already run. notify builds
     * from the builder at once, so setActions must be called before this method.
     */
    public void show(NotificationPayload payload) {
        if (payload.getTitle() != null) {
            setText(payload.getTitle(), payload.getBody());
            notify(payload.getId(), payload.getGroup(), payload.getGroupId());
        }
    }
}
