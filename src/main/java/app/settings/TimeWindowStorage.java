package app.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;

/**
 * Reads window ends that PreferencesFragment.saveTime stored as epoch millis.
 */
public abstract class TimeWindowStorage
{
    static LocalTime readTime(Context context, String key, LocalTime defaultValue)
    {
        long timeMillis = PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);

        // Zero or a negative value, including a missing key, yields defaultValue.
        if (timeMillis > 0)
        {
            // We need the default timezone here since we always store the time in the SharedPreferences
            // based on the default timezone.
            return new DateTime(timeMillis).withZone(DateTimeZone.getDefault()).toLocalTime();
        }
        else
        {
            return defaultValue;
        }
    }

    static LocalTime readTimeWindowFrom(Context context)
    {
        // The unset window spans the whole day, from 00:00 to 23:59.
        return readTime(context, "time_window_from", new LocalTime(0,0));
    }

    static LocalTime readTimeWindowTo(Context context)
    {
        return readTime(context, "time_window_to", new LocalTime(23,59));
    }
}
