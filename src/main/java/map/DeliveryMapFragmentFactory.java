package map;

import inject.Factory;

public final class DeliveryMapFragmentFactory implements Factory<DeliveryMapFragment> {
    /**
     * The returned instance still has null dependency fields until injected.
     */
    public static DeliveryMapFragment create() {
        return new DeliveryMapFragment();
    }
}
