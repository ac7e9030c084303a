package deliveries.ui;

import com.renredor.deliveries.deliveries.BelatedListFragment;

import di.FragmentComponent;

/**
 * Per-fragment injection component for BelatedListFragment, created through its Builder.
 */
public interface BelatedListComponent extends FragmentComponent<BelatedListFragment> {

    interface Builder extends FragmentComponent.Builder<BelatedListFragment> { }

}
