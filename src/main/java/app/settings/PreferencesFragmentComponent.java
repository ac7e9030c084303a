package app.settings;

/**
 * Injection component for PreferencesFragment. Builder declares nothing of its own.
 */
public interface PreferencesFragmentComponent extends v6.b_2<PreferencesFragment> {

  interface Builder extends v6.b_2.a_2<PreferencesFragment> { }
}
