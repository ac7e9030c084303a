/*
 * Robolectric tests of the settings screen's PreferencesFragment: they tap preference rows, work
 * the dialogs those open, then check SharedPreferences, row summaries, the static AppSettings
 * fields and effects elsewhere, namely the create-delivery form and the route times
 * RouteUpdateWorker stores. Every screen opened is recorded so close can pause, stop and destroy
 * it, and close also puts AppSettings back, as those statics outlive a test. Server settings sit
 * in the cloud_settings category, which fills in only after the server answers, so tests wait for
 * its three entries before using them.
 */
package com.renredor.deliveries.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.data.DistanceUnit;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.renredor.deliveries.workers.RouteUpdateWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.settings.AppSettings;
import app.settings.PreferencesFragment;
import app.settings.TimeWindowDialogFragment;

/**
 * The settings screen: the default time window, the average service time, the app-wide settings
 * and the server's settings, each changed through the screen's own rows and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default preferences file, where the screen saves the time window and service time.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Controllers of every activity a test opened, taken down in close.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The signed-in account, kept so deliveries can be created as this user.
     */
    private LoginResponse login;

    @Before
    public void signIn() throws Exception {
        login = server.signIn("anna@example.test");
    }

    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The app-wide settings are static: leave them as a newly started app has them.
        AppSettings.averageServiceTime = 5;
        AppSettings.distanceUnit = DistanceUnit.KILOMETER;
    }

    private PreferencesFragment openSettings() {
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        screens.add(screen);
        return (PreferencesFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private static PreferenceCategory cloud(PreferencesFragment settings) {
        return settings.findPreference("cloud_settings");
    }

    /** Taps the row of the preference, as the list shows it. */
    private static void tap(PreferencesFragment settings, Preference preference) {
        RecyclerView list = settings.getListView();
        // The adapter maps the preference to its position in the list.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(preference);
        list.scrollToPosition(position);
        // Scrolling alone binds no row; measuring and laying out the list at a fixed 480 by 800
        // creates the ViewHolder, so findViewHolderForAdapterPosition does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the dialog the click posted show before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the time picker of one end of the window dialog and sets the time there. */
    private static void pick(View dialogView, int button, int hour, int minute) {
        dialogView.findViewById(button).performClick();
        // Each end button opens a TimePickerDialog; updateTime then OK reports the time back to
        // the window dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The times a time-window dialog shows: from, to. */
    private static String shownWindow(TimeWindowDialogFragment dialog) {
        // Each button is a group whose second child shows its time.
        ViewGroup from = dialog.getView().findViewById(R.id.time_window_from_btn);
        ViewGroup to = dialog.getView().findViewById(R.id.time_window_to_btn);
        return ((TextView) from.getChildAt(1)).getText() + " - " + ((TextView) to.getChildAt(1)).getText();
    }

    @Test
    public void theDefaultTimeWindowIsSavedAndNewDeliveriesStartWithIt() {
        PreferencesFragment settings = openSettings();
        assertEquals("Settings", settings.requireActivity().getTitle().toString());
        Preference row = settings.findPreference("time_window");
        // With nothing saved the window spans the whole day.
        assertEquals("12:00 AM - 11:59 PM", row.getSummary().toString());

        tap(settings, row);
        TimeWindowDialogFragment dialog = (TimeWindowDialogFragment) settings.getChildFragmentManager()
                .findFragmentByTag(TimeWindowDialogFragment.TAG);
        pick(dialog.getView(), R.id.time_window_from_btn, 9, 0);
        pick(dialog.getView(), R.id.time_window_to_btn, 17, 30);
        dialog.getView().findViewById(R.id.ok).performClick();

        // The stored long is read as a DateTime in the default zone, with seconds and millis
        // dropped so only hour and minute are compared.
        assertEquals(new LocalTime(9, 0), new DateTime(preferences.getLong("time_window_from", 0)).toLocalTime().withSecondOfMinute(0).withMillisOfSecond(0));
        assertEquals(new LocalTime(17, 30), new DateTime(preferences.getLong("time_window_to", 0)).toLocalTime().withSecondOfMinute(0).withMillisOfSecond(0));
        assertEquals("9:00 AM - 5:30 PM", row.getSummary().toString());

        // A new delivery's form offers that window.
        ActivityController<CreateDeliveryActivity> form = Robolectric.buildActivity(CreateDeliveryActivity.class,
                new CreateDeliveryActivity.Builder(app).withDate(LocalDate.now()).build()).setup();
        screens.add(form);
        form.get().findViewById(R.id.time_window).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimeWindowDialogFragment formDialog = (TimeWindowDialogFragment) form.get().getSupportFragmentManager()
                .findFragmentByTag(TimeWindowDialogFragment.TAG);
        assertEquals("9:00 AM - 5:30 PM", shownWindow(formDialog));
    }

    @Test
    public void theServiceTimeAndAppSettingsFollowTheScreenAndTheRouteRequestCarriesIt() throws Exception {
        PreferencesFragment settings = openSettings();
        Preference row = settings.findPreference("average_service_time");
        assertEquals("5 min", row.getSummary().toString());

        tap(settings, row);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker dialog has no known id for its NumberPicker, so the decor view is searched.
        NumberPicker minutes = findNumberPicker(picker.getWindow().getDecorView());
        minutes.setValue(15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(15, preferences.getInt("average_service_time", 0));
        // 15 lands in three places: the preferences, the row summary and AppSettings.
        assertEquals("15 min", row.getSummary().toString());
        assertEquals(15, AppSettings.averageServiceTime);

        // Another app-wide setting, changed through its list, reaches AppSettings too.
        ListPreference unit = settings.findPreference("distance_unit");
        assertEquals("Kilometers", unit.getSummary().toString());
        chooseInList(settings, unit, "Miles");
        assertEquals(DistanceUnit.MILE, AppSettings.distanceUnit);
        assertEquals("Miles", unit.getSummary().toString());

        // Two stops where the route starts: the second is due the service time after the first.
        for (int i = 0; i < 2; i++) {
            // Both deliveries are created at the same coordinates the worker's start and end
            // points use below.
            server.createDelivery(login, LocalDate.now(), Delivery.Status.New, "Depot Street 1", 52.52, 13.4, null);
        }
        // The worker reads the date as yyyy-MM-dd and the start and end points as latitude and
        // longitude strings.
        Data input = new Data.Builder()
                .putString("date", LocalDate.now().toString("yyyy-MM-dd"))
                .putString("start_point.latitude", "52.52").putString("start_point.longitude", "13.4")
                .putString("end_point.latitude", "52.52").putString("end_point.longitude", "13.4")
                .build();
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(RouteUpdateWorker.class).setInputData(input).build());
        // routeTimes is empty until the database and table exist, so the wait also covers the
        // worker still running.
        ServerRule.await(() -> routeTimes().size() == 2);
        List<Long> times = routeTimes();
        // 15 * 60_000 is 900,000 ms, fifteen minutes, the service time chosen above.
        assertEquals(15 * 60_000L, times.get(1) - times.get(0));
    }

    @Test
    public void aChangedServerSettingIsStoredOnTheServerAndShownByAFreshScreen() {
        PreferencesFragment settings = openSettings();
        // The three server settings appear once the server has answered.
        ServerRule.await(() -> cloud(settings).getPreferenceCount() == 3);
        ListPreference summary = settings.findPreference("daily_summary");
        assertEquals("Off", summary.getSummary().toString());

        chooseInList(settings, summary, "In the evening");
        // The server settings wait for the answer.
        assertFalse(summary.isEnabled());
        ServerRule.await(summary::isEnabled);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // A second screen loads its values from the server, so its summary shows what the server
        // stored.
        PreferencesFragment fresh = openSettings();
        ServerRule.await(() -> cloud(fresh).getPreferenceCount() == 3);
        assertEquals("In the evening", fresh.findPreference("daily_summary").getSummary().toString());
    }

    @Test
    public void aServerSettingThatCannotBeSavedShowsTheError() {
        PreferencesFragment settings = openSettings();
        ServerRule.await(() -> cloud(settings).getPreferenceCount() == 3);
        // With the server stopped the save cannot connect; the row turns enabled again after the
        // failure and the toast carries the connection error.
        server.server.stop();

        ListPreference weekStart = settings.findPreference("week_start");
        chooseInList(settings, weekStart, "Sunday");
        ServerRule.await(weekStart::isEnabled);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
    }

    /** Taps the list row and the entry in its dialog. */
    private static void chooseInList(PreferencesFragment settings, ListPreference list, String entry) {
        tap(settings, list);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The entry's index in the entries array is the item position in the dialog's list.
        int index = Arrays.asList(list.getEntries()).indexOf(entry);
        dialog.getListView().performItemClick(null, index, index);
        // Only up to the closing of the dialog, which saves the choice: an answer may follow.
        while (!list.getEntryValues()[index].equals(list.getValue())) {
            // One task at a time, stopping once the value is saved, so tasks queued after it, such
            // as the server's answer, have not run yet and the disabled state can be checked.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Depth-first search returning the first NumberPicker in child order, or null when none is
     * found.
     */
    private static NumberPicker findNumberPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findNumberPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The estimated arrivals the route stored, earliest first. */
    private List<Long> routeTimes() {
        List<Long> times = new ArrayList<>();
        // Before the app's first database use the file does not exist, so an empty list is
        // returned instead of opening it.
        if (!app.getDatabasePath("database.db").exists()) {
            return times;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("database.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT estimated_time FROM route_points ORDER BY estimated_time", null)) {
            while (rows.moveToNext()) {
                times.add(rows.getLong(0));
            }
        } catch (SQLiteException e) {
            // The table appears with the app's first database use.
        }
        return times;
    }
}
