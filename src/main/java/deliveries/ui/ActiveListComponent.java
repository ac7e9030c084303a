package deliveries.ui;

import com.renredor.deliveries.deliveries.ActiveListFragment;

import di.FragmentComponent;

/**
 * Per-fragment injection component for ActiveListFragment, created through its Builder.
 */
public interface ActiveListComponent extends FragmentComponent<ActiveListFragment> {

    interface Builder extends FragmentComponent.Builder<ActiveListFragment> { }

}
