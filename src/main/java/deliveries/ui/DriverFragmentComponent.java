package deliveries.ui;

import map.DeliveryMapFragment;

import di.FragmentComponent;

/**
 * Per-fragment injection component for DeliveryMapFragment, created through its Builder.
 */
public interface DriverFragmentComponent extends FragmentComponent<DeliveryMapFragment> {

    interface Builder extends FragmentComponent.Builder<DeliveryMapFragment> { }

}
