/*
 * Robolectric tests of the main deliveries screen, run against the test server that ServerRule
 * provides. Each test signs a driver in, creates that driver's deliveries on the server, and opens
 * the screen through the splash activity the way the launcher does. It then checks tab badges,
 * list contents, Snackbar texts, the date chooser and the intent for the edit form. The helpers
 * read this state straight from the view tree. Snackbar checks call letSnackbarsPass before
 * snackbarsShown, so a Snackbar left over from the first load cannot match a later expectation.
 * closeScreen tears down whatever activity openFromLauncher built.
 */
package com.renredor.deliveries.deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.renredor.deliveries.FreshProcess;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.SplashScreenActivity;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import deliveries.ui.DeliveryDateDialogFragment;
import server.DeliveriesServer;

/**
 * Robolectric runs each test in a simulated Android environment on the test thread, so the main
 * looper, the fragments and the Snackbars only move when the test idles the looper or waits on a
 * condition.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveriesScreenTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Kept from sign-in because createDelivery passes it to the server for every delivery it
     * makes, so all of them belong to the signed-in driver.
     */
    private LoginResponse login;
    /**
     * Null until openFromLauncher runs, which lets closeScreen skip tests that never opened the
     * screen.
     */
    private ActivityController<DeliveriesActivity> screen;

    @Before
    public void signIn() throws Exception {
        FreshProcess.reset();
        login = server.signIn("driver@example.test");
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            // Takes the activity through the rest of its lifecycle so it does not outlive the
            // test.
            screen.pause().stop().destroy();
        }
    }

    /** Creates a delivery for the signed-in driver on the server; its id. */
    private int createDelivery(LocalDate date, Delivery.Status status, String address) throws Exception {
        // Every test delivery gets the same coordinates, so the tests tell deliveries apart only
        // by date, status and address.
        return server.createDelivery(login, date, status, address, 52.52, 13.40, null);
    }

    /** Starts the app from its launcher, which opens the main screen for the signed-in driver. */
    private DeliveriesActivity openFromLauncher() {
        // setup() runs the splash activity through create, start and resume. The assertion below
        // shows that, for a signed-in driver, the splash moves straight on to DeliveriesActivity.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DeliveriesActivity.class.getName(), next.getComponent().getClassName());
        // The splash activity's own intent is reused, so the screen receives whatever extras the
        // splash put on it.
        screen = Robolectric.buildActivity(DeliveriesActivity.class, next).setup();
        return screen.get();
    }

    private static RecyclerView list(Activity activity, int tabId) {
        // Each status tab page holds its own deliveries_list. The lookup is therefore scoped under
        // the page's id first, because a search from the activity root would return whichever list
        // it met first.
        return activity.findViewById(tabId).findViewById(R.id.deliveries_list);
    }

    private static int badge(Activity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.nested_tabs);
        TabLayout.Tab tab = tabs.getTabAt(position);
        // A badge that was never created, or is hidden, counts as 0. This lets the tests wait for
        // exact counts, for example badge(activity, 1) == 1 for a single late delivery.
        return tab.getBadge() == null || !tab.getBadge().isVisible() ? 0 : tab.getBadge().getNumber();
    }

    /**
     * Lets time pass until no Snackbar is on screen. The Snackbar queue holds a waiting Snackbar
     * weakly, so one shown while another is still up may be collected unseen.
     */
    private static void letSnackbarsPass(Activity activity) {
        // The first child of content_frame is used as the parent that Snackbars are added to. Both
        // Snackbar helpers look there.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
        ServerRule.await(() -> {
            // Each pass moves the simulated clock on by 5 s, long enough for a shown Snackbar to
            // time out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            for (int i = 0; i < root.getChildCount(); i++) {
                if (root.getChildAt(i).findViewById(R.id.snackbar_text) != null) {
                    // Any child that still contains a snackbar_text view means a Snackbar is on
                    // screen, so the condition stays false and another pass follows.
                    return false;
                }
            }
            return true;
        });
    }

    /** The texts of the Snackbars that the screen shows, and from now on shows. */
    private static List<String> snackbarsShown(Activity activity) {
        List<String> texts = new ArrayList<>();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
        // The recorder keeps the text of each child added to root that contains snackbar_text, so
        // the returned list keeps growing after this method returns.
        ViewGroup.OnHierarchyChangeListener recorder = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView text = child.findViewById(R.id.snackbar_text);
                if (text != null) {
                    texts.add(text.getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        };
        // Children already present are fed through the recorder first, so a Snackbar already
        // showing is listed along with later ones.
        for (int i = 0; i < root.getChildCount(); i++) {
            recorder.onChildViewAdded(root, root.getChildAt(i));
        }
        // setOnHierarchyChangeListener replaces any earlier listener on root, so only the list
        // from the latest call keeps filling.
        root.setOnHierarchyChangeListener(recorder);
        return texts;
    }

    /** Opens the date chooser from the menu and taps the row of the given date. */
    private static void chooseDate(DeliveriesActivity activity, LocalDate date) {
        shadowOf(activity).clickMenuItem(R.id.delivery_date);
        // The dialog is looked up by its tag once the fragment manager has added it, since
        // clickMenuItem does not show it at once.
        ServerRule.await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(DeliveryDateDialogFragment.TAG) != null);
        DeliveryDateDialogFragment dialog = (DeliveryDateDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DeliveryDateDialogFragment.TAG);
        RecyclerView rows = dialog.requireView().findViewById(R.id.list);
        // Both callers expect exactly two date rows, and each row carries its LocalDate as its
        // tag.
        ServerRule.await(() -> rows.getChildCount() == 2);
        // If the first row's tag is not the date, the second row is taken without a check. The
        // assertEquals below then catches a date that was not offered at all.
        View row = rows.getChildAt(0).getTag().equals(date) ? rows.getChildAt(0) : rows.getChildAt(1);
        assertEquals(date, row.getTag());
        row.performClick();
    }

    @Test
    public void theDaysDeliveriesAppearInTheirStatusTabsWithCounts() throws Exception {
        // Five deliveries are made for today across four statuses, plus one New delivery yesterday
        // that no count may include.
        LocalDate today = LocalDate.now();
        createDelivery(today, Delivery.Status.New, "1 Main Street");
        createDelivery(today, Delivery.Status.Late, "2 Main Street");
        createDelivery(today, Delivery.Status.Completed, "3 Main Street");
        createDelivery(today, Delivery.Status.Completed, "4 Main Street");
        createDelivery(today, Delivery.Status.Canceled, "5 Main Street");
        createDelivery(today.minusDays(1), Delivery.Status.New, "6 Main Street");

        DeliveriesActivity activity = openFromLauncher();
        // Tab 0 counts 2 because the Late delivery counts as active as well as in the belated tab:
        // New plus Late. Tab 2 holds both Completed deliveries, and yesterday's delivery is in no
        // tab.
        ServerRule.await(() -> badge(activity, 0) == 2 && badge(activity, 1) == 1
                && badge(activity, 2) == 2 && badge(activity, 3) == 1);
        // The list counts of the four tab pages match their badges one for one.
        assertEquals(2, list(activity, R.id.active).getAdapter().getItemCount());
        assertEquals(1, list(activity, R.id.belated).getAdapter().getItemCount());
        assertEquals(2, list(activity, R.id.completed).getAdapter().getItemCount());
        assertEquals(1, list(activity, R.id.canceled).getAdapter().getItemCount());
        // The selected list below the pager shows the day's active deliveries.
        assertEquals(2, list(activity, R.id.selected_deliveries).getAdapter().getItemCount());
    }

    @Test
    public void pullingToRefreshBringsANewDelayedDeliveryAndTellsOfIt() throws Exception {
        LocalDate today = LocalDate.now();
        // Every tab has a delivery, so that no list tells of an empty day while the refresh runs.
        createDelivery(today, Delivery.Status.New, "1 Main Street");
        // Tab 0 then shows 2 (New and Late), and tabs 1, 2 and 3 show 1 each, as the wait below
        // expects.
        createDelivery(today, Delivery.Status.Late, "2 Main Street");
        createDelivery(today, Delivery.Status.Completed, "3 Main Street");
        createDelivery(today, Delivery.Status.Canceled, "4 Main Street");
        DeliveriesActivity activity = openFromLauncher();
        ServerRule.await(() -> badge(activity, 0) == 2 && badge(activity, 1) == 1
                && badge(activity, 2) == 1 && badge(activity, 3) == 1);
        // The Snackbars from the first load are waited out before recording starts, so the later
        // check can only match a Snackbar raised by the refresh.
        letSnackbarsPass(activity);
        List<String> snackbars = snackbarsShown(activity);
        // This delivery is created only after the first load, so it can reach the screen only if
        // the refresh fetches again.
        createDelivery(today, Delivery.Status.Delayed, "5 Main Street");

        // The gesture ends in the refresh layout's listener, which the list set.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.active).findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Calling onRefresh
        // directly runs the same code a finished pull would, without any touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        // Tab 0 goes from 2 to 3 (New, Late and the new Delayed delivery), which shows that a
        // Delayed delivery counts as active.
        ServerRule.await(() -> badge(activity, 0) == 3);
        // The selected list's count check tells of the delayed delivery.
        ServerRule.await(() -> {
            // Each step moves the clock on by 500 ms so that delayed Snackbar posts run. The
            // expected text counts the one Delayed and the one Late delivery that were created.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return snackbars.contains("Delayed deliveries: 1\nLate deliveries: 1");
        });
    }

    @Test
    public void choosingYesterdayShowsThatDaysDeliveries() throws Exception {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        createDelivery(LocalDate.now(), Delivery.Status.New, "1 Main Street");
        createDelivery(yesterday, Delivery.Status.New, "2 Main Street");
        createDelivery(yesterday, Delivery.Status.InTransit, "3 Main Street");
        DeliveriesActivity activity = openFromLauncher();
        // At first only today's New delivery is shown, so badge 0 is 1.
        ServerRule.await(() -> badge(activity, 0) == 1);

        chooseDate(activity, yesterday);

        // After the choice, badge 0 becomes 2 from yesterday's New and InTransit deliveries, so
        // InTransit also counts as active. Today's delivery drops out.
        ServerRule.await(() -> badge(activity, 0) == 2 && list(activity, R.id.active).getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEmptyDayShowsItsMessage() {
        DeliveriesActivity activity = openFromLauncher();
        // The tab gets its icon once its list has loaded.
        TabLayout tabs = activity.findViewById(R.id.nested_tabs);
        // With no deliveries the badge reads 0 both before and after loading, so the wait is on
        // the tab icon instead.
        ServerRule.await(() -> tabs.getTabAt(0).getIcon() != null);
        assertEquals(0, list(activity, R.id.active).getAdapter().getItemCount());
        // The active tab page and the selected list each have their own empty view, found under
        // its parent's id.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.active).findViewById(R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selected_deliveries).findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aServerErrorShowsItsSnackbar() throws Exception {
        DeliveriesActivity activity = openFromLauncher();
        TabLayout tabs = activity.findViewById(R.id.nested_tabs);
        ServerRule.await(() -> tabs.getTabAt(0).getIcon() != null);
        letSnackbarsPass(activity);
        List<String> snackbars = snackbarsShown(activity);
        // The server goes down for maintenance (every call answers 503) while the driver picks
        // another day, whose changes the app then asks for.
        server.after();
        // Binding DeliveriesServer.DEFAULT_PORT makes the app's requests reach this server. A
        // backlog of 0 leaves the system default in place.
        HttpServer maintenance = HttpServer.create(new InetSocketAddress("localhost", DeliveriesServer.DEFAULT_PORT), 0);
        maintenance.createContext("/", exchange -> {
            // Every path gets status 503 and a small JSON body with a message. sendResponseHeaders
            // is given the exact body length, so the response has a fixed length.
            byte[] body = "{\"message\":\"Down for maintenance\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        maintenance.start();
        try {
            // The chooser opens and the dates are picked before the first request fails, so the
            // 503 comes from the request for the chosen day's changes.
            chooseDate(activity, LocalDate.now().minusDays(1));
            // Steps long enough for the message's 2 s delay and the loading error's Snackbar
            // giving way to it to pass in one.
            ServerRule.await(() -> {
                // Each step is 3 s, enough for the message's 2 s delay and the loading error's
                // Snackbar to give way to it in one step.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                return snackbars.contains("Unable to process the request\nWait a few minutes and try again");
            });
        } finally {
            // stop(0) closes at once without waiting for open exchanges. It runs in finally so the
            // port is released even when the wait fails.
            maintenance.stop(0);
            server.before();
        }
    }

    @Test
    public void tappingARowOpensTheEditForm() throws Exception {
        int id = createDelivery(LocalDate.now(), Delivery.Status.New, "1 Main Street");
        DeliveriesActivity activity = openFromLauncher();
        RecyclerView active = list(activity, R.id.active);
        // The wait is on a laid-out row view rather than the adapter count, because performClick
        // needs an actual child view.
        ServerRule.await(() -> active.getChildCount() == 1);
        active.getChildAt(0).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        // The edit form is checked by its class name as a string. The intent must carry the
        // created delivery's id under DELIVERY_ID, as well as an organization extra.
        assertEquals("com.renredor.deliveries.admin.edit.EditDeliveryActivity", form.getComponent().getClassName());
        assertEquals(id, form.getIntExtra("DELIVERY_ID", 0));
        assertTrue(form.hasExtra("organization"));
    }
}
