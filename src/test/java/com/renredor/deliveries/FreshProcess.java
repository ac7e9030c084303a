package com.renredor.deliveries;

import com.renredor.deliveries.data.DataObservable;
import com.renredor.deliveries.workers.DeliveriesChangesWorker;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import deliveries.ui.DeliveriesListPresenterImpl;

/**
 * Robolectric runs every test in one process: this sets the process-wide state of the delivery
 * lists back to what a newly started app has (the first list load refetches, no change-feed
 * position is known, and no screen of an earlier test still listens for data refreshes).
 */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void reset() throws Exception {
        resetLists();
        DataObservable.getInstance().unregisterAll();
    }

    /** The list presenters' first-load flags and the change-feed positions only. */
    @SuppressWarnings("unchecked")
    public static void resetLists() throws Exception {
        for (String name : new String[] {"initialRefreshFlag", "emptyRetryFlag", "failureNotifyFlag"}) {
            Field flag = DeliveriesListPresenterImpl.class.getDeclaredField(name);
            flag.setAccessible(true);
            ((AtomicBoolean) flag.get(null)).set(true);
        }
        Field tokens = DeliveriesChangesWorker.class.getDeclaredField("startPageTokens");
        tokens.setAccessible(true);
        ((Map<Integer, String>) tokens.get(null)).clear();
    }
}
