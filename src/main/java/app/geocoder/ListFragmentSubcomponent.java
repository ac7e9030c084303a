/*
 * Dagger Android injector for ListFragment, with its factory type.
 */
package app.geocoder;

import dagger.android.AndroidInjector;

public interface ListFragmentSubcomponent extends AndroidInjector<ListFragment> {

    interface Factory extends AndroidInjector.Factory<ListFragment> {
    }
}
