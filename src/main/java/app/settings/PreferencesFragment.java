/*
 * Settings screen that inflates the preference XML and wires the time window and average service
 * time entries to their pickers. It also fills the "cloud_settings" category with entries the
 * presenter loads. Its fields are injected in onAttach before the superclass runs. While resumed,
 * it listens to the default SharedPreferences together with the injected AppSettings, and the
 * presenter reports to it as a PreferencesView. Picker results come back through
 * TimeWindowListener and OnMinutesSelectedListener, are committed to SharedPreferences and refresh
 * the matching summary.
 */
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
import util.Toasts;

import com.renredor.deliveries.R;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

public class PreferencesFragment extends PreferenceFragmentCompat
        implements
            SharedPreferences.OnSharedPreferenceChangeListener,
            PreferencesView,
            TimeWindowListener,
            TimePickerFragment.OnMinutesSelectedListener, HasAndroidInjector {
    /**
     * Day on which from and to are placed when they are turned into epoch millis for the time
     * window dialog.
     */
    LocalDate date;

    BasePreferencesPresenter presenter;

    /**
     * Minutes shown in the summary and passed to the picker; each selection replaces this value
     * before it is saved.
     */
    int averageServiceTime;

    /**
     * Together with to, the time window shown in the summary; each end the dialog confirms
     * replaces its field before being saved.
     */
    LocalTime from;

    LocalTime to;

    /**
     * Registered alongside this fragment in onResume so that the static AppSettings values follow
     * edits made on this screen.
     */
    AppSettings settings;

    /**
     * Serves child fragments that inject themselves, such as TimeWindowDialogFragment, through
     * androidInjector().
     */
    DispatchingAndroidInjector<Object> childFragmentInjector;

    /**
     * Stays null if the screen has no "cloud_settings" entry; setLoading and showPreferences then
     * do nothing.
     */
    private PreferenceCategory cloudCategory;
    /**
     * Kept so summaries can be refreshed after a picker result; each stays null until
     * bindPreference meets its key.
     */
    private Preference timeWindowPreference;
    private Preference averageServiceTimePreference;

    public PreferencesFragment() {
        // Required empty public constructor
    }

    private String summarizeServiceTime()
    {
        if (getContext() == null)
        {
            return "";
        }

        // For example, 15 minutes gives "15 min", with the digits formatted for the default
        // locale.
        return String.format(Locale.getDefault(), "%d min", averageServiceTime);
    }

    private String summarizeTimeWindow()
    {
        if (getContext() == null)
        {
            return "n/a";
        }

        // With the default "H:mm" pattern, 8:00 and 17:30 give "8:00 - 17:30".
        return String.format("%s - %s", from.toString(AppSettings.timeFormat), to.toString(AppSettings.timeFormat));
    }

    private void bindPreferenceTree(Preference preference)
    {
        // Recurses into groups and binds only leaves, so a group itself never gets a summary or
        // click listener here.
        if (preference instanceof PreferenceGroup)
        {
            PreferenceGroup group = ((PreferenceGroup)preference);
            for (int i = 0; i < group.getPreferenceCount(); i++)
            {
                bindPreferenceTree(group.getPreference(i));
            }
        }
        else
        {
            bindPreference(preference);
        }
    }

    private boolean openTimeWindowDialog(Preference preference)
    {
        if (getContext() != null)
        {
            Bundle args = new Bundle();
            // Both ends are placed on the injected date in the default zone; the dialog reads them
            // back as times of day and treats zero or less as absent.
            args.putLong("time_window_from", date.toDateTimeAtStartOfDay().withTime(from).getMillis());
            args.putLong("time_window_to", date.toDateTimeAtStartOfDay().withTime(to).getMillis());

            TimeWindowDialogFragment dialog = new TimeWindowDialogFragment();
            dialog.setArguments(args);
            dialog.show(getChildFragmentManager(), TimeWindowDialogFragment.TAG);
        }

        // Returning true marks the click as handled even when no dialog was shown.
        return true;
    }

    private boolean openServiceTimeDialog(Preference preference)
    {
        if (getContext() != null)
        {
            Bundle args = new Bundle();
            args.putInt("service_time", averageServiceTime);

            TimePickerFragment dialog = new TimePickerFragment();
            dialog.setArguments(args);
            dialog.setOnMinutesSelectedListener(this);
            dialog.show(getChildFragmentManager(), TimePickerFragment.TAG);
        }

        return true;
    }

    @SuppressLint("ApplySharedPref")
    private void saveTime(String key, int hour, int minute)
    {
        if (getContext() != null)
        {
            // Stores epoch millis for today at the chosen hour and minute, with seconds and
            // milliseconds taken from the current time; readers keep only the time of day.
            DateTime now = new DateTime();
            now = now.withHourOfDay(hour).withMinuteOfHour(minute);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            editor.putLong(key, now.getMillis());
            // commit() writes synchronously, so the value is stored before the summary refresh
            // below, and the registered change listeners are notified.
            editor.commit();

            if (timeWindowPreference != null)
            {
                timeWindowPreference.setSummary(summarizeTimeWindow());
            }
        }
    }

    private void bindPreference(Preference preference)
    {
        if (preference == null)
        {
            return;
        }

        // Only the two local keys are bound; preferences with other keys stay as the XML defines
        // them.
        switch (preference.getKey())
        {
            case "time_window":
                timeWindowPreference = preference;
                timeWindowPreference.setSummary(summarizeTimeWindow());
                timeWindowPreference.setOnPreferenceClickListener(timeWindowClick);
                break;
            case "average_service_time":
                averageServiceTimePreference = preference;
                averageServiceTimePreference.setSummary(summarizeServiceTime());
                averageServiceTimePreference.setOnPreferenceClickListener(serviceTimeClick);
                break;
        }
    }

    private final Preference.OnPreferenceClickListener timeWindowClick = (preference) -> openTimeWindowDialog(preference);

    private final Preference.OnPreferenceClickListener serviceTimeClick = (preference) -> openServiceTimeDialog(preference);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        if (getContext() != null)
        {
            // With readAgain set to false, XML defaults are written only the first time, so later
            // launches keep the user's changes.
            PreferenceManager.setDefaultValues(getContext(), R.xml.preferences, false);
        }

        setPreferencesFromResource(R.xml.preferences, rootKey);

        bindPreferenceTree(getPreferenceScreen());

        cloudCategory = (PreferenceCategory)getPreferenceScreen().findPreference("cloud_settings");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registrations and attach in onResume(), so neither settings nor the presenter
        // keeps updating this fragment afterwards.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(settings);
        presenter.clear();

    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(settings);

        presenter.attach(this);
        // Reloads on every onResume(). It runs after attach so the result reaches this fragment.
        presenter.loadPreferences(requireContext());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key)
    {
        // findPreference gives null for keys that are not on this screen, and bindPreference
        // ignores null; a key it does find is rebound, which refreshes its summary.
        bindPreference(findPreference(key));
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onMinutesChanged(int minutes)
    {
        // The choice is dropped entirely when getContext() is null.
        if (getContext() != null)
        {
            // Set before saving because summarizeServiceTime reads this field.
            averageServiceTime = minutes;

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            editor.putInt("average_service_time", averageServiceTime);
            editor.commit();

            if (averageServiceTimePreference != null)
            {
                averageServiceTimePreference.setSummary(summarizeServiceTime());
            }
        }
    }

    @Override
    public void onTimeWindowFromChanged(String tag, LocalTime from)
    {
        // Set before saveTime because its summary refresh reads both ends; the tag is not used.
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

        // Disabled while the presenter waits on a save, so cloud entries cannot be changed in the
        // meantime.
        cloudCategory.setEnabled(!loading);
    }

    @Override
    public void showError(String errorText)
    {
        Toasts.show(requireContext(), errorText);
    }

    @Override
    public void showPreferences(List<Preference> preferences)
    {
        if (cloudCategory == null) return;

        // Cleared first because loadPreferences runs on every resume and would otherwise add the
        // same entries again; an empty list hides the category.
        cloudCategory.removeAll();
        cloudCategory.setVisible(!preferences.isEmpty());

        for (Preference preference : preferences)
        {
            // Routes the entry's reads and writes through the presenter's getString and putString
            // instead of SharedPreferences.
            preference.setPreferenceDataStore(presenter);
            cloudCategory.addPreference(preference);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        // Injection must come before super.onAttach so that the fields are already set when later
        // callbacks use them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return childFragmentInjector;
    }
}
