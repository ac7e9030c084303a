/*
 * Checks what starting the app sets up before any screen runs, and where the launcher sends
 * someone with no saved login. The first test reads the application's notification channels and
 * WorkManager configuration; the second resolves the manifest's launcher activity, builds it, and
 * follows the intent it starts to the sign-in screen.
 */
package com.renredor.deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkManagerImpl;

import com.renredor.deliveries.workers.DaggerWorkerFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();

    @Test
    public void applicationCreatesChannelsAndWorkManagerWithTheWorkerFactory() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DeliveriesApplication);
        // Both channels must already exist: getNotificationChannel gives null for an unknown id,
        // and getImportance would then throw a NullPointerException.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                notifications.getNotificationChannel("CHANNEL_HIGH_IMPORTANCE_SILENT").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_LOW,
                notifications.getNotificationChannel("CHANNEL_LOW_IMPORTANCE").getImportance());
        // The application must have configured WorkManager with this factory, not left it on the
        // default one.
        assertTrue(WorkManagerImpl.getInstance(app).getConfiguration().getWorkerFactory()
                instanceof DaggerWorkerFactory);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherWithoutLoginOpensSignIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // Looked up from the manifest's launch intent, so the test follows whichever activity the
        // manifest declares instead of naming one.
        Class<? extends Activity> launcherClass =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(launcherClass, launch).setup().get();
        // The first activity the launcher started is expected to be sign-in; with nothing started,
        // next is null and the following line throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Built from the launcher's own intent, so sign-in must set up with whatever extras that
        // intent carries.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.google_sign_in_button));
        assertNotNull(login.findViewById(R.id.privacy_policy));
    }
}
