package deliveries.ui;

import di.FragmentComponent;

/**
 * Per-fragment injection component for DeliveryDateDialogFragment, created through its Builder.
 */
public interface DeliveryDateDialogComponent extends FragmentComponent<DeliveryDateDialogFragment> {

    interface Builder extends FragmentComponent.Builder<DeliveryDateDialogFragment> { }

}
