/*
 * Receives each end of a time window confirmed in the dialog, together with the dialog's tag.
 */
package app.settings;

import org.joda.time.LocalTime;

public interface TimeWindowListener
{
    void onTimeWindowFromChanged(String tag, LocalTime from);
    void onTimeWindowToChanged(String tag, LocalTime to);
}
