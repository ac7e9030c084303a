/*
 * Dagger Android injector for CanceledListFragment, created per fragment through its Builder
 * factory.
 */
package deliveries.ui;

import com.renredor.deliveries.deliveries.CanceledListFragment;

import dagger.android.AndroidInjector;

public interface CanceledListComponent extends AndroidInjector<CanceledListFragment> {

    interface Builder extends AndroidInjector.Factory<CanceledListFragment> { }

}
