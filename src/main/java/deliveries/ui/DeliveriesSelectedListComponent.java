package deliveries.ui;

import com.renredor.deliveries.deliveries.DeliveriesSelectedListFragment;

import di.FragmentComponent;

/**
 * Per-fragment injection component for DeliveriesSelectedListFragment, created through its
 * Builder.
 */
public interface DeliveriesSelectedListComponent extends FragmentComponent<DeliveriesSelectedListFragment> {

    interface Builder extends FragmentComponent.Builder<DeliveriesSelectedListFragment> { }

}
