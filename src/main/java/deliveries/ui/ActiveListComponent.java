/*
 * Dagger Android injector for ActiveListFragment, created per fragment through its Builder
 * factory.
 */
package deliveries.ui;

import com.renredor.deliveries.deliveries.ActiveListFragment;

import dagger.android.AndroidInjector;

public interface ActiveListComponent extends AndroidInjector<ActiveListFragment> {

    interface Builder extends AndroidInjector.Factory<ActiveListFragment> { }

}
