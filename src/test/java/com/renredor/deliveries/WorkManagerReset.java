package com.renredor.deliveries;

import androidx.work.impl.WorkManagerImpl;

import org.junit.rules.ExternalResource;

/**
 * Each Robolectric test creates the application anew, and its onCreate initializes WorkManager,
 * which allows one initialization per process: this rule forgets it after each test.
 */
public class WorkManagerReset extends ExternalResource {

    @Override
    protected void after() {
        WorkManagerImpl.setDelegate(null);
    }
}
