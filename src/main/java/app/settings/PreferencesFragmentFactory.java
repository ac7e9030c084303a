package app.settings;

public final class PreferencesFragmentFactory implements x6.d_2<PreferencesFragment> {
  /**
   * Returns a new fragment on each call. Its fields are assigned separately by
   * PreferencesFragmentInjector.
   */
  public static PreferencesFragment create() {
    return new PreferencesFragment();
  }
}
