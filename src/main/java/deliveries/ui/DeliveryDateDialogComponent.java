/*
 * Dagger Android injector for DeliveryDateDialogFragment, created through its Builder factory.
 */
package deliveries.ui;

import dagger.android.AndroidInjector;

public interface DeliveryDateDialogComponent extends AndroidInjector<DeliveryDateDialogFragment> {

    interface Builder extends AndroidInjector.Factory<DeliveryDateDialogFragment> { }

}
