/*
 * Static setters that write the dialog's injected fallback times directly into its package-private
 * fields, with no checks.
 */
package app.settings;

import org.joda.time.LocalTime;

@SuppressWarnings("all")
public final class TimeWindowDialogInjector {
  public static void setInitialFrom(TimeWindowDialogFragment target, LocalTime value) {
    target.initialFrom = value;
  }

  public static void setInitialTo(TimeWindowDialogFragment target, LocalTime value) {
    target.initialTo = value;
  }
}
