package com.renredor.deliveries;

import androidx.work.impl.WorkManagerImpl;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * Each Robolectric test creates the application anew, and its onCreate initializes WorkManager,
 * which allows one initialization per process: this rule forgets it after each test. It also sets
 * the state the app keeps process-wide back to a new process's (the first list load refetches;
 * no change-feed position), since Robolectric runs every test in one process.
 */
public class WorkManagerReset extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        FreshProcess.resetLists();
        // The Snackbar queue is process-wide too: a Snackbar of an earlier test's screen would hold
        // back the next one until its timeout, which the paused clock never reaches.
        java.lang.reflect.Method getInstance = Class.forName(
                "com.google.android.material.snackbar.SnackbarManager").getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Object snackbars = getInstance.invoke(null);
        for (String name : new String[] {"currentSnackbar", "nextSnackbar"}) {
            Field record = snackbars.getClass().getDeclaredField(name);
            record.setAccessible(true);
            record.set(snackbars, null);
        }
    }

    @Override
    protected void after() {
        WorkManagerImpl.setDelegate(null);
        // initialize() falls back to the default instance, which holds the old application's
        // worker factory (and its UserContext and RestApi): forget it too.
        try {
            Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
