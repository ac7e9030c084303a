/*
 * Holds app-wide settings in static fields that the rest of the app reads directly, while each
 * instance fills those fields from the default SharedPreferences. The constructor first aligns the
 * Joda default zone with the Java one. It then reads the distance unit, average service time and
 * place-picker flag, and finally replaces the time format with the locale's pattern. When
 * registered as a change listener, an instance rereads all three stored values on any change, as
 * PreferencesFragment arranges while it is resumed.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import com.renredor.deliveries.LocationService;
import com.renredor.deliveries.R;
import com.renredor.deliveries.TimeService;
import com.renredor.deliveries.data.DistanceUnit;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

public class AppSettings implements SharedPreferences.OnSharedPreferenceChangeListener{
    public static final String timeServiceTag = TimeService.class.getSimpleName();
    public static final String locationServiceTag = LocationService.class.getSimpleName();
    /**
     * Starts as "H:mm" and is overwritten by each AppSettings construction with the device's
     * localized time pattern; TimeWindow2, PreferencesFragment and the time window dialog format
     * or compare times against it.
     */
    public static String timeFormat = "H:mm";

    public static DistanceUnit distanceUnit = DistanceUnit.KILOMETER;
    public static int averageServiceTime = 5;
    public static boolean alwaysShowPlacePicker = false;

    private final Context context;

    public AppSettings(Context context)
    {
        this.context = context;

        // Done before anything else so that later Joda conversions without an explicit zone, such
        // as TimeWindowStorage's reads, use the device zone.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        readPreferences(preferences);

        timeFormat = ((SimpleDateFormat)DateFormat.getTimeFormat(context)).toLocalizedPattern();
    }

    private void readPreferences(SharedPreferences preferences)
    {
        readDistanceUnit(preferences);
        readAverageServiceTime(preferences);
        readAlwaysShowPlacePicker(preferences);
    }

    private void readDistanceUnit(SharedPreferences preferences)
    {
        // Only "mi" selects miles; a missing key reads as "km", and any other string also falls to
        // the default branch, giving kilometres.
        String unit = preferences.getString("distance_unit", "km");

        switch (unit)
        {
            default:
                distanceUnit = DistanceUnit.KILOMETER;
                break;
            case "mi":
                distanceUnit = DistanceUnit.MILE;
                break;
        }
    }

    private void readAverageServiceTime(SharedPreferences preferences)
    {
        // The current static value is the fallback, so a missing key keeps whatever was last read,
        // which is initially 5.
        averageServiceTime = preferences.getInt("average_service_time", averageServiceTime);
    }

    private void readAlwaysShowPlacePicker(SharedPreferences preferences)
    {
        alwaysShowPlacePicker = preferences.getBoolean("always_show_place_picker", alwaysShowPlacePicker);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key)
    {
        // The key is ignored; every change rereads all three values.
        readPreferences(sharedPreferences);
    }

    public int getTimelineHourWidth()
    {
        // Relies on the context given at construction and returns the dimension converted to whole
        // pixels.
        return context.getResources().getDimensionPixelSize(R.dimen.timeline_hour_width);
    }
}
