/*
 * Static setters that write each injectable field of PreferencesFragment directly, which works
 * because those fields are package-private. Values are stored exactly as given, with no null
 * checks.
 */
package app.settings;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import dagger.android.DispatchingAndroidInjector;

@SuppressWarnings("all")
public final class PreferencesFragmentInjector {
  public static void setChildFragmentInjector(PreferencesFragment target,
      DispatchingAndroidInjector<Object> value) {
    target.childFragmentInjector = value;
  }

  public static void setDate(PreferencesFragment target, LocalDate value) {
    target.date = value;
  }

  /**
   * presenter and settings must be set before onResume, which attaches the presenter and registers
   * settings as a listener.
   */
  public static void setPresenter(PreferencesFragment target, BasePreferencesPresenter value) {
    target.presenter = value;
  }

  public static void setAverageServiceTime(PreferencesFragment target, int value) {
    target.averageServiceTime = value;
  }

  public static void setFrom(PreferencesFragment target, LocalTime value) {
    target.from = value;
  }

  public static void setTo(PreferencesFragment target, LocalTime value) {
    target.to = value;
  }

  public static void setSettings(PreferencesFragment target, AppSettings value) {
    target.settings = value;
  }
}
