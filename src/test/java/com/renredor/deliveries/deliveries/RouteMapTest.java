/*
 * Robolectric tests of the main screen's map page, route panel and timeline. Before each test, the
 * process-wide lists are reset and a driver signs in. A RoutingService is also created by hand and
 * registered with the application shadow, so that the screen's bindService call gets its binder.
 * Tests create stops on the server, open the screen through the splash activity and choose the
 * route's start or end through the panel's place picker. awaitWorkers then steps the looper until
 * the background route work shows up on the map, the panel or the timeline. close destroys the
 * activity before the service it had bound.
 */
package com.renredor.deliveries.deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.renredor.deliveries.FreshProcess;
import com.renredor.deliveries.R;
import com.renredor.deliveries.RoutingService;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.SplashScreenActivity;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.renredor.deliveries.workers.DeliveriesChangesWorker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import app.schedule.DeliveryBucket;
import app.schedule.DeliveryItem;
import deliveries.ui.DeliveriesListPresenterImpl;
import deliveries.ui.DeliveryDateDialogFragment;
import map.DeliveryMapFragment;

/**
 * The driver's map page, route panel and timeline, with the route computed by the workers against
 * the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteMapTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The Robolectric application, used for the bind-service registration, the started-services
     * check, local broadcasts and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginResponse login;
    private ActivityController<DeliveriesActivity> screen;
    /**
     * Created in signIn and destroyed in close, so it outlives each screen that binds to it.
     */
    private ServiceController<RoutingService> routing;

    /**
     * START lies at the stops' longitude, 0.009 degrees south of the near stop. The tests compare
     * route points with its latitude.
     */
    private static final Location START = new Location(52.50, 13.40, "Depot");

    @Before
    public void signIn() throws Exception {
        freshProcess();
        login = server.signIn("driver@example.test");
        // The system creates the service the main screen binds; here the test does.
        routing = Robolectric.buildService(RoutingService.class).create();
        // onBind(null) hands over the service's binder. Robolectric returns it to any bindService
        // call for that component, so the activity gets a connection without a real system
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RoutingService.class), routing.get().onBind(null));
    }

    /**
     * Robolectric runs every test in one process: set the process-wide state back to what a newly
     * started app has (the first list load refetches; no change-feed position).
     */
    private static void freshProcess() throws Exception {
        FreshProcess.resetLists();
    }

    @After
    public void close() {
        if (screen != null) {
            // The activity is destroyed first so that it releases the service before
            // routing.destroy runs.
            screen.pause().stop().destroy();
        }
        routing.destroy();
    }

    /** 1 km north of the start, 5 km and 10 km, created in the order far, near, middle; the near one's id. */
    private int createTheDaysStops(LocalDate date) throws Exception {
        // The creation order (far, near, middle) differs from the distance order. A panel or route
        // in near, middle, far order therefore shows the stops were sorted rather than kept as
        // created.
        server.createDelivery(login, date, Delivery.Status.New, "Far Street 10", 52.59, 13.40, null);
        // Latitudes of 52.509, 52.545 and 52.59 at START's longitude lie about 0.009, 0.045 and
        // 0.09 degrees north, which is roughly 1, 5 and 10 km.
        int near = server.createDelivery(login, date, Delivery.Status.New, "Near Street 1", 52.509, 13.40, null);
        server.createDelivery(login, date, Delivery.Status.New, "Middle Street 5", 52.545, 13.40, null);
        return near;
    }

    private DeliveriesActivity openFromLauncher() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash activity's intent is passed on as it is. Unlike openFromLauncher in
        // DeliveriesScreenTest, the target class is not asserted here.
        screen = Robolectric.buildActivity(DeliveriesActivity.class, next).setup();
        return screen.get();
    }

    private static RecyclerView routePanel(Activity activity) {
        // The route panel is the deliveries_list inside the directions view, kept apart from the
        // status tabs' lists that share the same id.
        return activity.findViewById(R.id.directions).findViewById(R.id.deliveries_list);
    }

    private static GoogleMap map(DeliveriesActivity activity) {
        // The map page is found among the activity's fragments, and its SupportMapFragment among
        // that page's child fragments.
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof DeliveryMapFragment) {
                return ((SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
            }
        }
        // Fails with a plain message when the map page has not been added.
        throw new AssertionError("no map page");
    }

    /**
     * Runs the main looper, a second of clock at a time (the route workers wait 1 s and 5 s, and
     * run on WorkManager's threads), until the condition holds, for at most 30 s.
     */
    private static void awaitWorkers(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock time bounds the wait, because idleFor moves only the simulated clock, which
        // would pass any simulated deadline at once.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The 10 ms sleep gives WorkManager's threads real time to run and post back before
            // the next check.
            Thread.sleep(10);
        }
    }

    /** Taps the start (2) or end (3) item of the panel's head and answers the place picker with the place. */
    private static void pickPoint(DeliveriesActivity activity, int item, Location place) {
        RecyclerView panel = routePanel(activity);
        ServerRule.await(() -> panel.getChildCount() > 0);
        ViewGroup head = (ViewGroup) panel.getChildAt(0);
        // Item 2 taps the head's first child and any other value taps its third, so passing 3 taps
        // the end point.
        head.getChildAt(item == 2 ? 0 : 2).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The request code equals the item, which is how a picker result is tied to the start or
        // the end.
        assertEquals(item, picker.requestCode);
        assertEquals("com.renredor.deliveries.ui.PlacePickerActivity", picker.intent.getComponent().getClassName());
        // The result carries the chosen Location under the location extra, which is the form a
        // place picker answer takes.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("location", place));
    }

    /** The panel's row at the position, scrolled into view (null when the list is shorter). */
    private static View row(RecyclerView panel, int position) {
        // A position past the adapter's count gives null instead of throwing. texts(null) then
        // returns an empty list, so awaitWorkers can ask about rows that do not exist yet.
        if (position >= panel.getAdapter().getItemCount()) {
            return null;
        }
        // Rows off screen have no view holder, so the position is scrolled into view and the
        // looper idled for layout before the lookup.
        panel.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return panel.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Texts are collected depth-first in child order, hidden TextViews included.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<Marker> deliveryMarkers(GoogleMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Only markers tagged with a Delivery count. In the first test, the start and end
            // markers are the two of five that fail this check.
            if (marker.getTag() instanceof Delivery) {
                markers.add(marker);
            }
        }
        return markers;
    }

    private static Button firstTimelineCell(Activity activity) {
        ViewGroup hours = activity.findViewById(R.id.deliveries_timeline).findViewById(R.id.deliveries);
        for (int h = 0; h < hours.getChildCount(); h++) {
            ViewGroup hour = (ViewGroup) hours.getChildAt(h);
            for (int c = 0; c < hour.getChildCount(); c++) {
                View cell = hour.getChildAt(c);
                // A cell may wrap its Button in a container, so the container's first child is
                // checked as well.
                if (cell instanceof ViewGroup && ((ViewGroup) cell).getChildCount() > 0) {
                    cell = ((ViewGroup) cell).getChildAt(0);
                }
                if (cell instanceof Button) {
                    return (Button) cell;
                }
            }
        }
        // Null until the timeline shows a cell holding a Button. awaitWorkers polls for that.
        return null;
    }

    @Test
    public void theMapShowsAMarkerPerDeliveryAndTheRouteLines() throws Exception {
        createTheDaysStops(LocalDate.now());
        DeliveriesActivity activity = openFromLauncher();
        // Robolectric records started services on the application shadow, so this checks the
        // screen started RoutingService as well as binding to it.
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(service -> service.getComponent().getClassName().equals(RoutingService.class.getName())));
        GoogleMap map = map(activity);

        // Only the start is chosen here. The end falls back to the same place, which gives the
        // count of five markers.
        pickPoint(activity, 2, START);
        // The wait is for two polylines and the three stop markers, which appear only once the
        // workers have computed the route.
        awaitWorkers(() -> map.getPolylines().size() == 2 && deliveryMarkers(map).size() == 3);

        // Start and end (the same place, as no end was chosen) and the three numbered stops.
        assertEquals(5, map.getMarkers().size());
        // The first line runs from the start to the first stop, the nearest one.
        List<LatLng> firstStep = map.getPolylines().get(0).getPoints();
        // A tolerance of 1e-5 degrees allows for rounding of the stored coordinates.
        assertEquals(START.getLatitude(), firstStep.get(0).latitude, 1e-5);
        // The first leg ends at 52.509, the near stop, even though that stop was created second.
        assertEquals(52.509, firstStep.get(firstStep.size() - 1).latitude, 1e-5);
        assertEquals(activity.getColor(R.color.polyline_first_step_color), map.getPolylines().get(0).getColor());

        // Tapping a stop's marker selects its delivery (for the selected list and Navigate).
        Marker far = deliveryMarkers(map).stream()
                .filter(m -> ((Delivery) m.getTag()).getAddress().getFormattedAddress().equals("Far Street 10"))
                .findFirst().get();
        map.performMarkerClick(far);
        // gpsStatus holds the selected deliveries as a list. Tapping one stop's marker makes it a
        // one-element list holding that marker's delivery.
        assertEquals(List.of(far.getTag()), activity.gpsStatus.getValue());
    }

    @Test
    public void aLongPressAddsAWaypointThatOpensTheCreateForm() {
        DeliveriesActivity activity = openFromLauncher();
        GoogleMap map = map(activity);
        // The test waits for isMapLoaded before the long press.
        ServerRule.await(map::isMapLoaded);
        LatLng point = new LatLng(52.52, 13.41);
        map.performMapLongClick(point);
        // The new waypoint is read back as the marker whose info window is open, because the long
        // press opens that window.
        Marker waypoint = map.getInfoWindowMarker();
        assertEquals(point, waypoint.getPosition());
        assertTrue(map.getInfoWindowView() != null);

        // Dragged elsewhere, the waypoint opens the form where it now stands.
        LatLng moved = new LatLng(52.53, 13.42);
        assertTrue(map.performMarkerDrag(waypoint, moved));
        map.performInfoWindowClick(waypoint);
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateDeliveryActivity.class.getName(), form.intent.getComponent().getClassName());
        // The address extra must hold the dragged position, not the long-press point, so the
        // waypoint's position is read when its info window is tapped.
        assertEquals(moved, ((Address) form.intent.getSerializableExtra("address")).getLatLng());
        // A RESULT_OK answer with no data is enough for the waypoint marker to be removed.
        shadowOf(activity).receiveResult(form.intent, Activity.RESULT_OK, null);
        assertTrue(waypoint.isRemoved());
    }

    @Test
    public void theRoutePanelListsTheStopsInRouteOrder() throws Exception {
        int near = createTheDaysStops(LocalDate.now());
        DeliveriesActivity activity = openFromLauncher();
        // A location fix sets the start point; choosing the end point computes the route.
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(START.getLatitude());
        fix.setLongitude(START.getLongitude());
        // The action LocationService and the extra key (Location's class name) are what the
        // screen's receiver reads the fix from.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("LocationService")
                .putExtra(android.location.Location.class.getName(), fix));
        // Idling delivers the broadcast on the main looper before the end is picked, so both route
        // points are set.
        shadowOf(Looper.getMainLooper()).idle();
        // The end, at 52.60, lies north of the far stop, so the near, middle, far order is also
        // the order along the route.
        pickPoint(activity, 3, new Location(52.60, 13.40, "Warehouse"));

        RecyclerView panel = routePanel(activity);
        // The wait ends once the head row counts 3 stops and the first stop row shows number 1.
        // Rows 1 to 3 then run near, middle, far by distance.
        awaitWorkers(() -> texts(row(panel, 0)).contains("3 stops") && texts(row(panel, 1)).contains("1"));
        // The head row shows the chosen end's name.
        assertTrue(texts(row(panel, 0)).contains("Warehouse"));
        assertTrue(texts(row(panel, 1)).containsAll(List.of("1", "Near Street 1")));
        assertTrue(texts(row(panel, 2)).containsAll(List.of("2", "Middle Street 5")));
        assertTrue(texts(row(panel, 3)).containsAll(List.of("3", "Far Street 10")));

        // Row 1 is the first stop, the near delivery, so its tap must open the edit form with that
        // delivery's id.
        row(panel, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renredor.deliveries.admin.edit.EditDeliveryActivity", opened.getComponent().getClassName());
        assertEquals(near, opened.getIntExtra("DELIVERY_ID", 0));
    }

    @Test
    public void tappingATimelineCellSelectsItsDeliveries() throws Exception {
        createTheDaysStops(LocalDate.now());
        DeliveriesActivity activity = openFromLauncher();
        pickPoint(activity, 2, START);
        // Timeline cells appear only once the workers have built the route.
        awaitWorkers(() -> firstTimelineCell(activity) != null);

        Button cell = firstTimelineCell(activity);
        cell.performClick();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        // The expected camera target is the centre of the bounds of every delivery in the tapped
        // cell's bucket. For a single delivery, that is its own position.
        for (DeliveryItem item : ((DeliveryBucket) cell.getTag()).getItems()) {
            bounds.include(item.getDelivery().getAddress().getLatLng());
        }
        LatLng target = map(activity).getCameraPosition().target;
        // A tolerance of 1e-6 degrees is used, since both sides come from the same coordinates.
        assertEquals(bounds.build().getCenter().latitude, target.latitude, 1e-6);
        assertEquals(bounds.build().getCenter().longitude, target.longitude, 1e-6);
    }

    @Test
    public void aPastDaysTimelineShowsItsStops() throws Exception {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        createTheDaysStops(yesterday);
        DeliveriesActivity activity = openFromLauncher();
        // The date dialog is driven by hand here. Its first row is tapped once both date rows are
        // shown.
        shadowOf(activity).clickMenuItem(R.id.delivery_date);
        ServerRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag(DeliveryDateDialogFragment.TAG) != null);
        RecyclerView days = ((DeliveryDateDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DeliveryDateDialogFragment.TAG)).requireView().findViewById(R.id.list);
        ServerRule.await(() -> days.getChildCount() == 2);
        days.getChildAt(0).performClick();
        pickPoint(activity, 2, START);
        // The test passes once a timeline cell appears for the stops that were created for
        // yesterday.
        awaitWorkers(() -> firstTimelineCell(activity) != null);
    }

    @Test
    public void navigatingWithWazeAbsentOpensItsStorePage() throws Exception {
        // commit writes the navigation preference synchronously, before the screen opens and reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("navigation", "waze").commit();
        createTheDaysStops(LocalDate.now());
        DeliveriesActivity activity = openFromLauncher();
        pickPoint(activity, 2, START);
        // Navigate is used only after the three stops are on the map.
        awaitWorkers(() -> deliveryMarkers(map(activity)).size() == 3);

        shadowOf(activity).clickMenuItem(R.id.navigate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.waze", store.getDataString());
    }
}
