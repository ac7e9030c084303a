/*
 * Dagger Android injector for DeliveriesFragment, created per fragment through its Builder
 * factory.
 */
package deliveries.ui;

import com.renredor.deliveries.deliveries.DeliveriesFragment;

import dagger.android.AndroidInjector;

public interface DeliveriesListComponent extends AndroidInjector<DeliveriesFragment> {

    interface Builder extends AndroidInjector.Factory<DeliveriesFragment> { }

}
