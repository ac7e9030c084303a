/*
 * Injector for PreferencesFragment, with a Builder that acts as its AndroidInjector.Factory.
 */
package app.settings;

import dagger.android.AndroidInjector;

public interface PreferencesFragmentComponent extends AndroidInjector<PreferencesFragment> {

  interface Builder extends AndroidInjector.Factory<PreferencesFragment> { }
}
