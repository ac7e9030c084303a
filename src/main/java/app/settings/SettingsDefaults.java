/*
 * Static helpers behind injected defaults: the stored average service time, which falls back to
 * the current AppSettings value, and today's date in the Joda default zone.
 */
package app.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import org.joda.time.LocalDate;

public abstract class SettingsDefaults
{
    static int getAverageServiceTime(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("average_service_time", AppSettings.averageServiceTime);
    }

    static LocalDate getToday()
    {
        return LocalDate.now();
    }
}
