/*
 * Dagger factory that returns a new, empty DeliveriesLiveData on every get. The factory itself is
 * a single instance, created lazily by the holder class when getInstance is first called.
 */
package deliveries.ui;

import dagger.internal.Factory;

public final class DeliveriesLiveDataProvider implements Factory<DeliveriesLiveData> {

    private static final class SingletonHolder {
        private static final DeliveriesLiveDataProvider INSTANCE = new DeliveriesLiveDataProvider();
    }

    public static DeliveriesLiveDataProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static DeliveriesLiveData createLiveData() {
        return new DeliveriesLiveData();
    }

    @Override
    public DeliveriesLiveData get() {
        return createLiveData();
    }

}
