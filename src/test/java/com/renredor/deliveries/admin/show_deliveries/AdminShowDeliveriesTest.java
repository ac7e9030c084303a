/*
 * Drives the dispatcher's delivery screens in Robolectric against a server run by ServerRule:
 * deliveries are created over the API, screens are built with ActivityControllers, and the results
 * are checked through the views, the server and toasts. Each test starts with `signIn`, which
 * first clears static caches and then signs in, so its screens load fresh data. `open` registers
 * every controller in `screens`, and `closeScreens` tears each one down after the test. The list
 * is measured and laid out by `rows` before any row is clicked, and the calendar tests find day
 * cells in the pager page at position 12.
 */
package com.renredor.deliveries.admin.show_deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;
import com.google.firebase.messaging.RemoteMessage;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.SplashScreenActivity;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.admin.edit.EditDeliveryActivity;
import com.renredor.deliveries.calendar.CalendarHeatMapActivity;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.renredor.deliveries.deliveries.DeliveriesActivity;
import com.renredor.deliveries.notifications.MessagingService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.binding.ListBindingBase;
import app.delivery.injection.CachedDeliveryRepository;
import app.organization.OrganizationModelProvider;
import heatmap.FilterActivityIntent;

@RunWith(RobolectricTestRunner.class)
public class AdminShowDeliveriesTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Read once per test instance, so every delivery, count and chip check in one test uses the
     * same day.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * Controllers started by the tests, kept so `closeScreens` can take each one down the
     * lifecycle.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private LoginResponse login;

    @Before
    public void signIn() throws Exception {
        // Runs before signing in so that nothing cached by an earlier test in this process feeds
        // the new screens.
        freshProcess();
        login = server.signIn("dispatcher@example.test");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Pause, stop and destroy in lifecycle order. The calendar test resumes its admin
            // controller again before it ends, so this order holds for it too.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Robolectric runs every test in one process: forget the filter state and the fetch times that
     * a newly started app does not have.
     */
    private static void freshProcess() throws Exception {
        // Only fields whose type is a Map are cleared. `get(null)` reads static fields only, so
        // each such field must be static and non-null or the reflection call throws.
        for (Class<?> owner : new Class<?>[] {OrganizationModelProvider.class, CachedDeliveryRepository.class}) {
            for (Field field : owner.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    ((Map<?, ?>) field.get(null)).clear();
                }
            }
        }
    }

    /** Creates a delivery driven by the signed-in user; its id. */
    private int createDelivery(LocalDate date, Delivery.Status status) throws Exception {
        // Every test delivery shares this address and coordinates; only the date and the status
        // differ.
        return server.createDelivery(login, date, status, "Alexanderplatz 1, Berlin", 52.52, 13.41, null);
    }

    private int countOnServer(LocalDate date, Delivery.Status status) throws Exception {
        // Counts matching deliveries through the API, not the UI. The status is sent as its enum
        // ordinal, so this relies on the enum order matching the server's status codes.
        return server.call(login.getToken(), "GET", "deliveries?delivery_date=" + date.toString("yyyy-MM-dd")
                + "&status=" + status.ordinal()).getAsJsonObject("deliveries").getAsJsonArray("data").size();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // `setup()` takes the activity through create, start and resume; registering the
        // controller here is what gets it destroyed after the test.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static RecyclerView list(Activity admin) {
        return admin.findViewById(R.id.deliveries_list);
    }

    /** The rows once laid out, after the list shows this many. */
    private static RecyclerView rows(Activity admin, int count) {
        RecyclerView list = list(admin);
        // Rows arrive asynchronously, so it waits for the adapter count first. A fixed 480 by 2000
        // layout then binds view holders, without which `findViewHolderForAdapterPosition` returns
        // null.
        ServerRule.await(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String chip(Activity admin, int id) {
        Chip chip = admin.findViewById(id);
        // A hidden chip yields null, so `assertNull` on a chip means no delivery of that kind was
        // counted.
        return chip.getVisibility() == View.VISIBLE ? chip.getText().toString() : null;
    }

    /** Picks an item of the action mode's menu. */
    private static void clickAction(Activity admin, int id) {
        // Context-menu items are reached through the ActionMenuView inside the action-mode bar;
        // with no such child the action mode is not showing and the helper fails.
        ViewGroup bar = admin.findViewById(androidx.appcompat.R.id.action_context_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ActionMenuView) {
                ((ActionMenuView) bar.getChildAt(i)).getMenu().performIdentifierAction(id, 0);
                return;
            }
        }
        throw new AssertionError("no action mode");
    }

    /**
     * Accepts whichever AlertDialog opened last, which is the confirmation shown after a bulk
     * action.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theMainScreensManageButtonOpensTheListWhoseChipsCountAndFilter() throws Exception {
        // Four deliveries today and one tomorrow. Expected chips: 4 All, 1 Unassigned (New), 2 In
        // transit (InTransit plus Late), 1 Completed, and Cancelled hidden because the only
        // cancelled delivery is tomorrow.
        createDelivery(today, Delivery.Status.New);
        int inTransit = createDelivery(today, Delivery.Status.InTransit);
        int late = createDelivery(today, Delivery.Status.Late);
        createDelivery(today, Delivery.Status.Completed);
        createDelivery(today.plusDays(1), Delivery.Status.Canceled);

        Activity splash = open(SplashScreenActivity.class, null);
        // The main screen is built from the exact intent the splash screen started.
        DeliveriesActivity main = open(DeliveriesActivity.class, shadowOf(splash).getNextStartedActivity());
        main.findViewById(R.id.open_manage_deliveries).performClick();
        Intent manage = shadowOf(main).getNextStartedActivity();
        assertEquals(AdminShowDeliveriesActivity.class.getName(), manage.getComponent().getClassName());
        AdminShowDeliveriesActivity admin = open(AdminShowDeliveriesActivity.class, manage);

        // Counts load asynchronously; once the All chip reads "4 All" the others are checked
        // without waiting.
        ServerRule.await(() -> "4 All".equals(chip(admin, R.id.filterAll)));
        assertEquals("1 Unassigned", chip(admin, R.id.filterUnassigned));
        assertEquals("2 In transit", chip(admin, R.id.filterInTransit));
        assertEquals("1 Completed", chip(admin, R.id.filterCompleted));
        assertNull(chip(admin, R.id.filterCancelled));
        rows(admin, 4);

        admin.findViewById(R.id.filterInTransit).performClick();
        RecyclerView rows = rows(admin, 2);
        // Picking a filter names it in the action bar subtitle.
        assertTrue(admin.getSupportActionBar().getSubtitle().toString().endsWith(": In transit"));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(admin).getNextStartedActivity();
        assertEquals(EditDeliveryActivity.class.getName(), edit.getComponent().getClassName());
        // The two rows are the in-transit and the late delivery, in the day's route order.
        int opened = edit.getIntExtra("DELIVERY_ID", 0);
        assertTrue(opened == inTransit || opened == late);

        // The floating button lives in the list's binding, reached through the refresh layout at
        // the root.
        ListBindingBase binding = DataBindingUtil.getBinding(list(admin).getRootView().findViewById(R.id.refresh_layout));
        binding.fab.performClick();
        Intent create = shadowOf(admin).getNextStartedActivity();
        assertEquals(CreateDeliveryActivity.class.getName(), create.getComponent().getClassName());
        // The create form receives the date the list shows, today here.
        assertEquals(today, create.getSerializableExtra("date"));
    }

    @Test
    public void completingTwoSelectedDeliveriesChangesThemAndTheCountsAfterThePushMessage() throws Exception {
        for (int i = 0; i < 3; i++) {
            createDelivery(today, Delivery.Status.New);
        }
        AdminShowDeliveriesActivity admin = open(AdminShowDeliveriesActivity.class, null);
        RecyclerView rows = rows(admin, 3);
        ServerRule.await(() -> "3 Unassigned".equals(chip(admin, R.id.filterUnassigned)));
        assertNull(chip(admin, R.id.filterCompleted));

        // A long click starts selection on row 0; a plain click then adds row 2, leaving row 1
        // out, so two of three deliveries are selected.
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Lays the list out again so the rows show their new activated state.
        rows(admin, 3);
        assertTrue(rows.findViewHolderForAdapterPosition(2).itemView.isActivated());
        assertFalse(rows.findViewHolderForAdapterPosition(1).itemView.isActivated());
        clickAction(admin, R.id.set_completed);
        confirm();

        // The toast appears only after the server has answered; then the server must hold two
        // completed deliveries for today.
        ServerRule.await(() -> "2 deliveries updated.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, countOnServer(today, Delivery.Status.Completed));
        rows(admin, 3);
        // The selection ends after the update, so row 0 is no longer activated.
        assertFalse(rows.findViewHolderForAdapterPosition(0).itemView.isActivated());

        // The chips are not expected to change until a push message arrives; this builds one with
        // a title and a body and hands it to the messaging service directly.
        Bundle data = new Bundle();
        data.putString("title", "Deliveries");
        data.putString("body", "2 deliveries updated.");
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // After the push, the counts read 2 Completed and 1 Unassigned: two of the three new
        // deliveries moved.
        ServerRule.await(() -> "2 Completed".equals(chip(admin, R.id.filterCompleted)));
        assertEquals("1 Unassigned", chip(admin, R.id.filterUnassigned));
    }

    @Test
    public void reschedulingMovesTheSelectedDeliveriesToThePickedDate() throws Exception {
        createDelivery(today, Delivery.Status.New);
        createDelivery(today, Delivery.Status.InTransit);
        AdminShowDeliveriesActivity admin = open(AdminShowDeliveriesActivity.class, null);
        RecyclerView rows = rows(admin, 2);

        // Selection starts on one row and `select_all` extends it to both.
        rows.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        clickAction(admin, R.id.select_all);
        clickAction(admin, R.id.set_delivery_date);
        // The date picker is shown through the fragment manager; running pending transactions
        // makes it the latest dialog.
        admin.getSupportFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate later = today.plusDays(3);
        // DatePickerDialog months count from 0 while Joda's count from 1; a March date has month 3
        // in Joda and is passed as 2.
        picker.updateDate(later.getYear(), later.getMonthOfYear() - 1, later.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmation dialog open after the picked date is accepted, before `confirm()`
        // looks for it.
        ShadowLooper.idleMainLooper();
        confirm();

        ServerRule.await(() -> ("2 deliveries rescheduled to " + later.toString("yyyy-MM-dd") + ".")
                .equals(ShadowToast.getTextOfLatestToast()));
        // Each delivery keeps its status and only moves to the new date.
        assertEquals(1, countOnServer(later, Delivery.Status.New));
        assertEquals(1, countOnServer(later, Delivery.Status.InTransit));
        rows(admin, 2);
        assertFalse(rows.findViewHolderForAdapterPosition(1).itemView.isActivated());
    }

    @Test
    public void theCalendarShadesBusyDaysAndTheTappedDayBecomesTheListsDate() throws Exception {
        // A second day in the same month: the 1st, or the 2nd when today is the 1st. On the 15th
        // it is the 1st; on the 1st it is the 2nd.
        LocalDate otherDay = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.withDayOfMonth(1);
        createDelivery(today, Delivery.Status.New);
        createDelivery(today, Delivery.Status.New);
        createDelivery(otherDay, Delivery.Status.InTransit);
        // Built here rather than with `open` because the test pauses, stops and later restarts
        // this controller itself.
        ActivityController<AdminShowDeliveriesActivity> controller =
                Robolectric.buildActivity(AdminShowDeliveriesActivity.class).setup();
        screens.add(controller);
        AdminShowDeliveriesActivity admin = controller.get();
        rows(admin, 2);

        shadowOf(admin).clickMenuItem(R.id.optionDate);
        Intent filter = shadowOf(admin).getNextStartedActivity();
        assertEquals(CalendarHeatMapActivity.class.getName(), filter.getComponent().getClassName());
        // Takes the list to the background while the calendar is in front, as happens when one
        // activity starts another.
        controller.pause().stop();
        CalendarHeatMapActivity calendar = open(CalendarHeatMapActivity.class, filter);
        ViewPager pager = calendar.findViewById(R.id.nested_pager);
        // The pager holds 15 pages and starts on page 12, the page `day` reads its cells from.
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals(12, pager.getCurrentItem());

        ServerRule.await(() -> shade(calendar, today) != null);
        assertNotNull(shade(calendar, otherDay));
        // A day with no deliveries: the 2nd, or the 3rd when today is the 1st or 2nd, so it never
        // equals today or `otherDay`. On the 15th it is the 2nd and `otherDay` the 1st.
        assertNull(shade(calendar, today.withDayOfMonth(today.getDayOfMonth() <= 2 ? 3 : 2)));

        day(calendar, otherDay).performClick();
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        // The calendar's result is handed to the list by hand because the two controllers are not
        // linked; the list then resumes and shows `otherDay`'s single delivery.
        shadowOf(admin).receiveResult(filter, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        controller.restart().start().resume();
        rows(admin, 1);
    }

    @Test
    public void theCalendarStillShadesItsDaysWhenItIsRecreated() throws Exception {
        createDelivery(today, Delivery.Status.New);
        // Builds the calendar's intent directly, with an empty organization code and the signed-in
        // user's id.
        ActivityController<CalendarHeatMapActivity> controller = Robolectric.buildActivity(CalendarHeatMapActivity.class,
                new FilterActivityIntent.FilterActivityIntentBuilder().setDate(today).setOrganizationCode("")
                        .setUserId(login.getProfile().getId()).build(RuntimeEnvironment.getApplication())).setup();
        screens.add(controller);
        ServerRule.await(() -> shade(controller.get(), today) != null);
        // A rotation: the system restores the month pages itself.
        controller.recreate();
        ServerRule.await(() -> shade(controller.get(), today) != null);
    }

    /** The day view of a date in the month the pager shows. */
    private static View day(CalendarHeatMapActivity calendar, LocalDate date) {
        // Fragment pager pages carry the tag "android:switcher:" plus the pager id and position;
        // position 12 is the page shown. The loop has no bound: with no matching cell,
        // `getChildAt` returns null and the call fails. The first cell whose number text matches
        // wins.
        ViewGroup month = (ViewGroup) calendar.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.nested_pager + ":12").requireView();
        for (int i = 0; ; i++) {
            TextView number = month.getChildAt(i).findViewById(R.id.day);
            if (number != null && number.getText().toString().equals(String.valueOf(date.getDayOfMonth()))) {
                return month.getChildAt(i);
            }
        }
    }

    private static Object shade(CalendarHeatMapActivity calendar, LocalDate date) {
        // The shade is the background of the cell's "decorate" view; null means the day is not
        // shaded.
        return day(calendar, date).findViewWithTag("decorate").getBackground();
    }
}
