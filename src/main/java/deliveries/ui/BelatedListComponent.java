/*
 * Dagger Android injector for BelatedListFragment, created per fragment through its Builder
 * factory.
 */
package deliveries.ui;

import com.renredor.deliveries.deliveries.BelatedListFragment;

import dagger.android.AndroidInjector;

public interface BelatedListComponent extends AndroidInjector<BelatedListFragment> {

    interface Builder extends AndroidInjector.Factory<BelatedListFragment> { }

}
