package deliveries.ui;

import com.renredor.deliveries.deliveries.CompletedListFragment;

import di.FragmentComponent;

/**
 * Per-fragment injection component for CompletedListFragment, created through its Builder.
 */
public interface CompletedListComponent extends FragmentComponent<CompletedListFragment> {

    interface Builder extends FragmentComponent.Builder<CompletedListFragment> { }

}
