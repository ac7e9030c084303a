/*
 * Drives the app's MessagingService by hand, either with hand-built data messages or with a real
 * pending invite read back from the ServerRule server, then checks what the service does. It
 * inspects the posted notifications through Robolectric's notification shadow and fires their
 * PendingIntents as a tap, button press or swipe would. Server effects are checked by reading
 * invites back with the shared token or by calling the server directly. Helpers that use that
 * token need it set first: invitation() sets it before reading invites, and the other tests sign
 * in before any server call.
 */
package com.renredor.deliveries.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.workers.StorePushTokenWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

/**
 * Plays the push server: hands tokens and data messages to the app's MessagingService, then works
 * the notifications it posts as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
    /**
     * Set only by onMessage, which runs only while the instance is registered with the default
     * EventBus.
     */
    private RemoteMessage received;
    /**
     * Bearer token of the user the app acts for; pendingInvites reads with it, so it must be set
     * first.
     */
    private String token;

    /**
     * Records the last RemoteMessage posted on the default EventBus while this test is registered.
     */
    @Subscribe
    public void onMessage(RemoteMessage message) {
        received = message;
    }

    /**
     * Pairs the varargs as key, value: ("title", "One", "android_id", "1") gives {title=One,
     * android_id=1}; an odd count throws ArrayIndexOutOfBoundsException on the missing value.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    /** A dispatcher invites anna, who is signed in to the app; the server's invitation push message. */
    private RemoteMessage invitation() throws Exception {
        String boss = server.signIn("boss@example.test").getToken();
        String code = server.call(boss, "POST", "organizations").getAsJsonObject("organization").get("code").getAsString();
        server.call(boss, "POST", "organizations/" + code + "/invites?email=anna@example.test");
        // The token is switched to anna before pendingInvites, which reads her invites and not the
        // boss's.
        token = server.signIn("anna@example.test").getToken();
        Bundle data = new Bundle();
        // Every field of the first invite becomes a string extra, so each must be a JSON primitive
        // for getAsString to succeed.
        for (Map.Entry<String, JsonElement> e : pendingInvites().get(0).getAsJsonObject().entrySet()) {
            data.putString(e.getKey(), e.getValue().getAsString());
        }
        return new RemoteMessage(data);
    }

    private JsonArray pendingInvites() throws Exception {
        return server.call(token, "GET", "organizations").getAsJsonArray("invites");
    }

    private static CharSequence text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void aNewTokenReachesTheServerThroughTheWorker() throws Exception {
        // FCM finds the service through the manifest.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Only the first resolved service is compared, so the action must resolve to
        // MessagingService.
        assertEquals(MessagingService.class.getName(),
                app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        token = server.signIn("anna@example.test").getToken();
        service.onNewToken("push-1");
        // The token counts as no longer stale once the worker has stored it for the signed-in
        // user.
        ServerRule.await(() -> !new UserContext(app).isPushTokenStale());
        // The server confirms removal only for a token it holds, which proves push-1 was sent.
        assertEquals("Push token removed.",
                server.call(token, "DELETE", "push_token?push_token=push-1").get("message").getAsString());
    }

    @Test
    public void signedOutTheWorkerSendsNothing() throws Exception {
        service.onNewToken("push-1");
        // No user is signed in; waits until the unique work named after the worker class has
        // finished successfully.
        ServerRule.await(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfosForUniqueWork(StorePushTokenWorker.class.getName())
                        .get().get(0).getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The token is still kept locally and marked stale, so it remains due for sending after a
        // sign-in.
        assertEquals("push-1", new UserContext(app).getPushToken());
        assertTrue(new UserContext(app).isPushTokenStale());
    }

    @Test
    public void aMessageWithTwoActionsShowsANotificationWithTwoButtons() throws Exception {
        RemoteMessage message = invitation();
        // Registration spans only the call, so no other test's message reaches received.
        EventBus.getDefault().register(this);
        try {
            service.onMessageReceived(message);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // As the hand-made messages below show, android_group sets the tag and android_id the id.
        Notification shown = notifications.getNotification("invites", 1);
        assertEquals("CHANNEL_HIGH_IMPORTANCE_SILENT", shown.getChannelId());
        assertEquals("Invitation to Boss's team", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(2, shown.actions.length);
        assertEquals("Accept", shown.actions[0].title.toString());
        assertEquals("Decline", shown.actions[1].title.toString());
        assertNotNull(shown.deleteIntent);
        // The service posts the message it handled on the EventBus.
        assertEquals(message, received);
    }

    @Test
    public void pressingAButtonCallsItsUrlAndShowsOk() throws Exception {
        service.onMessageReceived(invitation());
        // The first action is Accept.
        notifications.getNotification("invites", 1).actions[0].actionIntent.send();
        ServerRule.await(() -> "OK".equals(String.valueOf(text(notifications.getNotification("invites", 1)))));
        // The OK notification expires on its own after 5000 ms.
        assertEquals(5000L, notifications.getNotification("invites", 1).getTimeoutAfter());
        // Accepting consumed anna's only invite.
        assertEquals(0, pendingInvites().size());
    }

    @Test
    public void aFailedActionShowsTheServersMessageWithTheButtons() throws Exception {
        // No invite 99 exists, so the server rejects the action.
        String uri = server.server.baseUrl() + "invites/99";
        token = server.signIn("anna@example.test").getToken();
        // action0, action0_title and action0_url define one button that sends a post to its url.
        service.onMessageReceived(message("title", "Invitation", "uri", uri, "android_id", "7",
                "action0", "post", "action0_title", "Accept", "action0_url", uri + "/accept"));
        notifications.getNotification(null, 7).actions[0].actionIntent.send();
        // The server's error text replaces the notification text.
        ServerRule.await(() -> "This invitation no longer exists.".equals(String.valueOf(text(notifications.getNotification(null, 7)))));
        // The button stays, so the action can be tried again.
        assertEquals(1, notifications.getNotification(null, 7).actions.length);
    }

    @Test
    public void dismissingCancelsAndCallsDeleteOnItsUrl() throws Exception {
        service.onMessageReceived(invitation());
        notifications.getNotification("invites", 1).deleteIntent.send();
        // Runs the delete broadcast's work that was queued on the main looper.
        ShadowLooper.idleMainLooper();
        assertNull(notifications.getNotification("invites", 1));
        // The server call runs off the main thread, so the removed invite is waited for.
        ServerRule.await(() -> {
            try {
                return pendingInvites().size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void tappingCallsTheUriAndOpensTheLink() throws Exception {
        token = server.signIn("anna@example.test").getToken();
        String uri = server.server.baseUrl() + "organizations";
        service.onMessageReceived(message("title", "Joined", "uri", uri, "link", "https://deliveries.example/organizations",
                "android_id", "3"));
        Notification shown = notifications.getNotification(null, 3);
        // The actions array may be null when no button was added.
        assertEquals(0, shown.actions == null ? 0 : shown.actions.length);
        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The activity opens link, not uri.
        assertEquals(Uri.parse("https://deliveries.example/organizations"), view.getData());
    }

    @Test
    public void twoMessagesOnOneUriKeepTheirOwnLinksAndDismissals() throws Exception {
        token = server.signIn("anna@example.test").getToken();
        String uri = server.server.baseUrl() + "organizations";
        service.onMessageReceived(message("title", "One", "uri", uri, "link", "https://deliveries.example/one", "android_id", "1"));
        // Both messages share one uri but differ in id and link.
        service.onMessageReceived(message("title", "Two", "uri", uri, "link", "https://deliveries.example/two", "android_id", "2"));
        notifications.getNotification(null, 2).contentIntent.send();
        ShadowLooper.idleMainLooper();
        // The second notification's tap opens its own link, not the first's.
        assertEquals(Uri.parse("https://deliveries.example/two"), shadowOf(app).getNextStartedActivity().getData());
        notifications.getNotification(null, 2).deleteIntent.send();
        ShadowLooper.idleMainLooper();
        assertNotNull(notifications.getNotification(null, 1));
        // Only the swiped notification is cancelled.
        assertNull(notifications.getNotification(null, 2));
    }

    @Test
    public void dismissingOneOfTwoMessagesWithoutUriLeavesTheOther() throws Exception {
        // Grouped messages with no uri still get a working delete intent.
        service.onMessageReceived(message("title", "One", "android_id", "1", "android_group", "g", "android_group_id", "100"));
        service.onMessageReceived(message("title", "Two", "android_id", "2", "android_group", "g", "android_group_id", "100"));
        notifications.getNotification("g", 2).deleteIntent.send();
        ShadowLooper.idleMainLooper();
        // The delete intent removes only its own notification from the group.
        assertNotNull(notifications.getNotification("g", 1));
    }

    @Test
    public void cancelMessagesRemoveTheChildThenTheLastSummary() {
        // Messages without uri: nothing to click, and nothing crashes.
        service.onMessageReceived(message("title", "One", "android_id", "1", "android_group", "g", "android_group_id", "100"));
        service.onMessageReceived(message("title", "Two", "android_id", "2", "android_group", "g", "android_group_id", "100"));
        // Without a uri the notification has no tap intent.
        assertNull(notifications.getNotification("g", 1).contentIntent);
        // android_group_id 100 is the id of the group's summary notification.
        assertNotNull(notifications.getNotification("g", 100));

        // android_cancel removes the notification with this android_id instead of posting one.
        service.onMessageReceived(message("android_cancel", "1", "android_id", "1", "android_group", "g", "android_group_id", "100"));
        assertNull(notifications.getNotification("g", 1));
        // The summary stays while the group still has a child.
        assertNotNull(notifications.getNotification("g", 100));

        service.onMessageReceived(message("android_cancel", "1", "android_id", "2", "android_group", "g", "android_group_id", "100"));
        // Cancelling the last child also removes the summary, leaving no notifications.
        assertEquals(0, notifications.size());
    }
}
