/*
 * Dagger factory for the map fragment: get and create each return a new fragment with no
 * dependencies set.
 */
package map;

import dagger.internal.Factory;

public final class DeliveryMapFragmentFactory implements Factory<DeliveryMapFragment> {
    @Override
    public DeliveryMapFragment get() {
        return create();
    }

    public static DeliveryMapFragment create() {
        return new DeliveryMapFragment();
    }
}
