package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import app.deliveries.ui.TimePickerFragment;
import app.util.Toasts;

import com.renredor.deliveries.R;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Settings screen. Binds the time-window and service-time rows to dialogs, and shows
 * server-provided rows in the "cloud_settings" category.
 */
public class PreferencesFragment extends PreferenceFragmentCompat
        implements
            SharedPreferences.OnSharedPreferenceChangeListener,
            PreferencesView,
            TimeWindowListener,
            TimePickerFragment.OnMinutesSelectedListener, v6.h_2 {
    /**
     * This field and the ones below are assigned by PreferencesFragmentInjector.
     */
    LocalDate date;

    BasePreferencesPresenter presenter;

    int averageServiceTime;

    LocalTime from;

    LocalTime to;

    AppSettings settings;

    v6.f_2<Object> childFragmentInjector;

    private PreferenceCategory cloudCategory;
    private Preference timeWindowPreference;
    private Preference averageServiceTimePreference;

    public PreferencesFragment() {
        // Required empty public constructor
    }

    /**
     * Example: averageServiceTime 5 gives "5 min".
     */
    private String summarizeServiceTime()
    {
        if (p0() == null)
        {
            return "";
        }

        return String.format(Locale.getDefault(), "%d min", averageServiceTime);
    }

    private String summarizeTimeWindow()
    {
        if (p0() == null)
        {
            return "n/a";
        }

        // Both ends use AppSettings.timeFormat. With "H:mm", 9:00 to 17:30 gives "9:00 - 17:30".
        return String.format("%s - %s", from.toString(AppSettings.timeFormat), to.toString(AppSettings.timeFormat));
    }

    /**
     * Recurses into groups so that rows nested in categories are bound too. Only leaves reach
     * bindPreference.
     */
    private void bindPreferenceTree(Preference preference)
    {
        if (preference instanceof PreferenceGroup)
        {
            PreferenceGroup group = ((PreferenceGroup)preference);
            for (int i = 0; i < group.U0(); i++)
            {
                bindPreferenceTree(group.T0(i));
            }
        }
        else
        {
            bindPreference(preference);
        }
    }

    /**
     * Always returns true, so the click counts as handled even when no dialog opens.
     */
    private boolean openTimeWindowDialog(Preference preference)
    {
        if (p0() != null)
        {
            Bundle args = new Bundle();
            // Both ends are sent as millis on the injected date. The dialog keeps its own initial
            // times unless a value is above zero.
            args.putLong("time_window_from", date.toDateTimeAtStartOfDay().withTime(from).getMillis());
            args.putLong("time_window_to", date.toDateTimeAtStartOfDay().withTime(to).getMillis());

            TimeWindowDialogFragment dialog = new TimeWindowDialogFragment();
            dialog.A2(args);
            dialog.i3(o0(), TimeWindowDialogFragment.TAG);
        }

        return true;
    }

    private boolean openServiceTimeDialog(Preference preference)
    {
        if (p0() != null)
        {
            Bundle args = new Bundle();
            args.putInt("service_time", averageServiceTime);

            TimePickerFragment dialog = new TimePickerFragment();
            dialog.A2(args);
            dialog.setOnMinutesSelectedListener(this);
            dialog.i3(o0(), TimePickerFragment.TAG);
        }

        return true;
    }

    /**
     * Stores the current date and time with hour and minute replaced. Seconds and milliseconds
     * stay those of the current moment. commit() writes synchronously before the summary is
     * refreshed.
     */
    @SuppressLint("ApplySharedPref")
    private void saveTime(String key, int hour, int minute)
    {
        if (p0() != null)
        {
            DateTime now = new DateTime();
            now = now.withHourOfDay(hour).withMinuteOfHour(minute);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(p0()).edit();
            editor.putLong(key, now.getMillis());
            editor.commit();

            if (timeWindowPreference != null)
            {
                timeWindowPreference.E0(summarizeTimeWindow());
            }
        }
    }

    private void bindPreference(Preference preference)
    {
        // Tolerates null, as passed from onSharedPreferenceChanged.
        if (preference == null)
        {
            return;
        }

        // Only these two cases are handled. Every other row keeps its default summary and click
        // behaviour.
        switch (preference.v())
        {
            case "time_window":
                // Kept so later saves can refresh the summary.
                timeWindowPreference = preference;
                timeWindowPreference.E0(summarizeTimeWindow());
                timeWindowPreference.setOnPreferenceClickListener(timeWindowClick);
                break;
            case "average_service_time":
                averageServiceTimePreference = preference;
                averageServiceTimePreference.E0(summarizeServiceTime());
                averageServiceTimePreference.setOnPreferenceClickListener(serviceTimeClick);
                break;
        }
    }

    private final Preference.OnPreferenceClickListener timeWindowClick = (preference) -> openTimeWindowDialog(preference);

    private final Preference.OnPreferenceClickListener serviceTimeClick = (preference) -> openServiceTimeDialog(preference);

    @Override
    public void Y2(Bundle savedInstanceState, String rootKey)
    {
        if (p0() != null)
        {
            // With readAgain false, the XML defaults are applied only if defaults were never set
            // before.
            PreferenceManager.setDefaultValues(p0(), R.xml.preferences, false);
        }

        setPreferencesFromResource(R.xml.preferences, rootKey);

        // Runs after inflation so that the rows exist.
        bindPreferenceTree(U2());

        // May be null if the XML lacks this key. setLoading and showPreferences check for that.
        cloudCategory = (PreferenceCategory)U2().Q0("cloud_settings");
    }

    @Override
    public void E1()
    {
        super.E1();
        // Pairs with the registrations and publish in J1(), so neither settings nor the presenter
        // keeps updating this fragment afterwards.
        U2().F().unregisterOnSharedPreferenceChangeListener(this);
        U2().F().unregisterOnSharedPreferenceChangeListener(settings);
        presenter.clear();

    }

    @Override
    public void J1() {
        super.J1();
        U2().F().registerOnSharedPreferenceChangeListener(this);
        U2().F().registerOnSharedPreferenceChangeListener(settings);

        presenter.publish(this);
        // Reloads on every J1(). It runs after publish so the result reaches this fragment.
        presenter.loadPreferences(s2());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key)
    {
        // Refreshes only the row for the changed key.
        bindPreference(v(key));
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onMinutesChanged(int minutes)
    {
        // The choice is dropped entirely when p0() is null.
        if (p0() != null)
        {
            averageServiceTime = minutes;

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(p0()).edit();
            editor.putInt("average_service_time", averageServiceTime);
            editor.commit();

            if (averageServiceTimePreference != null)
            {
                averageServiceTimePreference.E0(summarizeServiceTime());
            }
        }
    }

    @Override
    public void onTimeWindowFromChanged(String tag, LocalTime from)
    {
        // Updated before saving so that summarizeTimeWindow shows the new end.
        this.from = from;
        saveTime("time_window_from", from.getHourOfDay(), from.getMinuteOfHour());
    }

    @Override
    public void onTimeWindowToChanged(String tag, LocalTime to)
    {
        this.to = to;
        saveTime("time_window_to", to.getHourOfDay(), to.getMinuteOfHour());
    }

    @Override
    public void setLoading(boolean loading)
    {
        if (cloudCategory == null) return;

        cloudCategory.t0(loading);
    }

    @Override
    public void showError(String errorText)
    {
        Toasts.show(s2(), errorText);
    }

    @Override
    public void showPreferences(List<Preference> preferences)
    {
        if (cloudCategory == null) return;

        // Earlier server rows are removed first, so repeated loads don't stack duplicates.
        cloudCategory.X0();
        // The category is hidden when the server sent no usable rows.
        cloudCategory.I0(!preferences.isEmpty());

        for (Preference preference : preferences)
        {
            preference.D0(presenter);
            cloudCategory.P0(preference);
        }
    }

    @Override
    public void l1(Context context)
    {
        w6.a_2.b(this);
        super.l1(context);
    }

    @Override
    public v6.b_2<Object> k() {
        return childFragmentInjector;
    }
}
