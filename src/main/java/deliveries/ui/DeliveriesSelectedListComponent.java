/*
 * Dagger Android injector for DeliveriesSelectedListFragment, created per fragment through its
 * Builder factory.
 */
package deliveries.ui;

import com.renredor.deliveries.deliveries.DeliveriesSelectedListFragment;

import dagger.android.AndroidInjector;

public interface DeliveriesSelectedListComponent extends AndroidInjector<DeliveriesSelectedListFragment> {

    interface Builder extends AndroidInjector.Factory<DeliveriesSelectedListFragment> { }

}
