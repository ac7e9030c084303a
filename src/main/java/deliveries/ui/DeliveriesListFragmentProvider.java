/*
 * Dagger factory that builds a new DeliveriesFragment on every get. The static create does the
 * same without needing a factory instance.
 */
package deliveries.ui;

import com.renredor.deliveries.deliveries.DeliveriesFragment;

import dagger.internal.Factory;

public final class DeliveriesListFragmentProvider implements Factory<DeliveriesFragment> {

    public static DeliveriesFragment create() {
        return new DeliveriesFragment();
    }

    @Override
    public DeliveriesFragment get() {
        return create();
    }

}
