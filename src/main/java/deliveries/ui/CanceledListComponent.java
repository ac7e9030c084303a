package deliveries.ui;

import com.renredor.deliveries.deliveries.CanceledListFragment;

import di.FragmentComponent;

/**
 * Per-fragment injection component for CanceledListFragment, created through its Builder.
 */
public interface CanceledListComponent extends FragmentComponent<CanceledListFragment> {

    interface Builder extends FragmentComponent.Builder<CanceledListFragment> { }

}
