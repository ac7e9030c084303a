/*
 * Dagger Android injector for DeliveryMapFragment, created through its Builder factory.
 */
package deliveries.ui;

import map.DeliveryMapFragment;

import dagger.android.AndroidInjector;

public interface DriverFragmentComponent extends AndroidInjector<DeliveryMapFragment> {

    interface Builder extends AndroidInjector.Factory<DeliveryMapFragment> { }

}
