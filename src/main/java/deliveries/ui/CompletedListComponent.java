/*
 * Dagger Android injector for CompletedListFragment, created per fragment through its Builder
 * factory.
 */
package deliveries.ui;

import com.renredor.deliveries.deliveries.CompletedListFragment;

import dagger.android.AndroidInjector;

public interface CompletedListComponent extends AndroidInjector<CompletedListFragment> {

    interface Builder extends AndroidInjector.Factory<CompletedListFragment> { }

}
