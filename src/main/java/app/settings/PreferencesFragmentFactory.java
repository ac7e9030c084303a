/*
 * Returns a new PreferencesFragment from the no-argument constructor on each get(), with no fields
 * injected yet.
 */
package app.settings;

import dagger.internal.Factory;

public final class PreferencesFragmentFactory implements Factory<PreferencesFragment> {
  @Override
  public PreferencesFragment get() {
    return create();
  }

  public static PreferencesFragment create() {
    return new PreferencesFragment();
  }
}
