/*
 * Dagger Android injector for MapFragment, with its factory type.
 */
package app.geocoder;

import dagger.android.AndroidInjector;

public interface MapFragmentSubcomponent extends AndroidInjector<MapFragment> {

    interface Factory extends AndroidInjector.Factory<MapFragment> {
    }
}
