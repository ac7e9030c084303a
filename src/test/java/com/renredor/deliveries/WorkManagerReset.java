package com.renredor.deliveries;

import androidx.work.impl.WorkManagerImpl;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * Each Robolectric test creates the application anew, and its onCreate initializes WorkManager,
 * which allows one initialization per process: this rule forgets it after each test.
 */
public class WorkManagerReset extends ExternalResource {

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
