package deliveries.ui;

import com.renredor.deliveries.deliveries.DeliveriesFragment;

import di.FragmentComponent;

/**
 * Per-fragment injection component for DeliveriesFragment, created through its Builder.
 */
public interface DeliveriesListComponent extends FragmentComponent<DeliveriesFragment> {

    interface Builder extends FragmentComponent.Builder<DeliveriesFragment> { }

}
