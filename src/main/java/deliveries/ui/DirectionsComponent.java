/*
 * Dagger Android injector for DirectionsFragment, created per fragment through its Builder
 * factory.
 */
package deliveries.ui;

import com.renredor.deliveries.directions.DirectionsFragment;

import dagger.android.AndroidInjector;

public interface DirectionsComponent extends AndroidInjector<DirectionsFragment> {

    interface Builder extends AndroidInjector.Factory<DirectionsFragment> { }

}
