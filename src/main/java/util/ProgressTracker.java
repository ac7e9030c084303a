package util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the loads in progress, so that a test harness can wait until the app is idle.
 */
public final class ProgressTracker {

    private static final Counter counter = new Counter();

    private ProgressTracker() {
    }

    public static void increment() {
        counter.count.incrementAndGet();
    }

    public static void decrement() {
        counter.count.decrementAndGet();
    }

    public static Counter getIdlingResource() {
        return counter;
    }

    public static final class Counter {
        private final AtomicInteger count = new AtomicInteger();

        public boolean isIdleNow() {
            return count.get() == 0;
        }
    }
}
