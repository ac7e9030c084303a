/*
 * Opens an organization's screen through the organizations list, over deliveries created on the
 * ServerRule server, and checks the map, the bottom sheet and the deliveries tab. Before each
 * test, static Map caches in two classes are emptied by reflection. The boss then signs in and
 * creates an organization whose code every test uses. Activities started through open() are kept
 * in screens and torn down after the test. Helpers find fragments and the GoogleMap, wait for list
 * rows, and lay lists out at a fixed size so their rows exist. collect then reads every visible
 * text in depth-first order.
 */
package com.renredor.deliveries.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.RemoteMessage;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.admin.edit.EditDeliveryActivity;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFragment;
import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.renredor.deliveries.notifications.MessagingService;
import com.renredor.deliveries.organization.bottom_sheet.SelectedItemsFragment;
import com.renredor.deliveries.organizations.ManageOrganizationsActivity;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.delivery.injection.CachedDeliveryRepository;
import app.map.OrganizationMapFragment;
import app.organization.OrganizationModelProvider;
import app.settings.AppSettings;

/**
 * An organization's screen, opened from the organizations list, with the organization's deliveries
 * on the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationScreenTest {

    /**
     * CLOSE_1 and CLOSE_2 differ by 0.0002° in latitude and longitude, about 22 m north–south,
     * close enough to form one cluster.
     */
    private static final LatLng CLOSE_1 = new LatLng(52.5200, 13.4100);
    private static final LatLng CLOSE_2 = new LatLng(52.5202, 13.4102);
    /**
     * FAR is 0.03° north of CLOSE_1, about 3.3 km, so it keeps its own marker.
     */
    private static final LatLng FAR = new LatLng(52.5500, 13.3000);

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Every controller opened through open(), torn down in closeScreens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Session of the boss, reused by createDelivery.
     */
    private LoginResponse login;
    /**
     * Code of the organization the boss creates before each test.
     */
    private String code;

    @Before
    public void organizationWithItsDeliveries() throws Exception {
        // The static maps outlive a single test, so cached organizations and deliveries from
        // earlier tests would otherwise show up.
        for (Class<?> owner : new Class<?>[] {OrganizationModelProvider.class, CachedDeliveryRepository.class}) {
            for (Field field : owner.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    // The fields are private, so access is forced before each one is read and
                    // cleared.
                    field.setAccessible(true);
                    ((Map<?, ?>) field.get(null)).clear();
                }
            }
        }
        login = server.signIn("boss@example.test");
        // The boss's new organization is the only one in the list, so openFromTheList's first row
        // is this one.
        code = server.call(login.getToken(), "POST", "organizations").getAsJsonObject("organization").get("code").getAsString();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Drives each opened activity through pause, stop and destroy, in the order they were
            // opened.
            screen.pause().stop().destroy();
        }
    }

    /** A delivery of the organization (or none) for today at this place, driven by the boss. */
    private int createDelivery(LatLng place, String organization) throws Exception {
        // Returns the new delivery's id; a null organization leaves the delivery outside the
        // organization, so the deliveries tab does not list it.
        return server.createDelivery(login, LocalDate.now(), Delivery.Status.New, "Somewhere, Berlin",
                place.latitude, place.longitude, organization);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept so closeScreens can destroy the activity after the test.
        screens.add(controller);
        return controller.get();
    }

    /** The organization's screen, opened by a tap on its row in the organizations list. */
    private OrganizationActivity openFromTheList() {
        ManageOrganizationsActivity list = open(ManageOrganizationsActivity.class, null);
        // The list is loaded from the server in the background, so the row is clicked only once
        // the loading view is gone.
        ServerRule.await(() -> list.findViewById(R.id.loading).getVisibility() == View.GONE);
        ((ViewGroup) list.findViewById(R.id.organizations)).getChildAt(0).performClick();
        // The row's click only records the intent, so the intent is launched here as a real
        // activity.
        return open(OrganizationActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /**
     * Returns the first top-level fragment of the type, or fails the test if there is none.
     */
    private static <T extends Fragment> T fragment(OrganizationActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static GoogleMap map(OrganizationActivity screen) {
        // The SupportMapFragment sits inside OrganizationMapFragment's child fragment manager
        // under R.id.map.
        return ((SupportMapFragment) fragment(screen, OrganizationMapFragment.class)
                .getChildFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
    }

    /** The list in this fragment, laid out once it has this many rows. */
    private static RecyclerView rows(Fragment fragment, int count) {
        RecyclerView list = fragment.requireView().findViewById(R.id.deliveries_list);
        // Waits until the adapter holds exactly count items.
        ServerRule.await(() -> list.getAdapter().getItemCount() == count);
        // A fixed 480×2000 layout makes the RecyclerView bind its row views; without it
        // findViewHolderForAdapterPosition would have no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The texts shown in the list's rows, laid out anew. */
    private static List<String> texts(RecyclerView list) {
        // The list is laid out again so rows reflect data that may have changed since rows() laid
        // it out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only visible TextViews count; hidden ones are skipped and visible ones are collected in
        // depth-first view order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the marker whose position equals the given point exactly, or null if there is none.
     */
    private static Marker markerAt(GoogleMap map, LatLng position) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(position)) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void twoCloseDeliveriesClusterAndTappingTheClusterListsThemInTheSheet() throws Exception {
        int close1 = createDelivery(CLOSE_1, code);
        int close2 = createDelivery(CLOSE_2, code);
        createDelivery(FAR, code);
        OrganizationActivity screen = openFromTheList();
        // The title is the organization's name as created for the boss.
        assertEquals("Boss's team", screen.getSupportActionBar().getTitle().toString());

        GoogleMap map = map(screen);
        // Three deliveries give two markers: one cluster for the two close ones and one for FAR.
        ServerRule.await(() -> map.getMarkers().size() == 2);
        // The cluster is expected at CLOSE_1's exact position.
        Marker cluster = markerAt(map, CLOSE_1);
        assertNotNull(cluster.getIcon().getBitmap());
        assertNotNull(markerAt(map, FAR));

        map.performMarkerClick(cluster);
        RecyclerView sheet = rows(fragment(screen, SelectedItemsFragment.class), 2);
        // A cluster tap half-expands the sheet listing its two deliveries.
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED,
                BottomSheetBehavior.from(screen.findViewById(R.id.bottom_sheet)).getState());

        sheet.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditDeliveryActivity.class.getName(), opened.getComponent().getClassName());
        // The order of the two rows is not fixed, so either id is accepted.
        assertTrue(Arrays.asList(close1, close2).contains(opened.getIntExtra("DELIVERY_ID", 0)));

        // Back collapses the sheet instead of closing the screen.
        screen.onBackPressed();
        ServerRule.await(() -> BottomSheetBehavior.from(screen.findViewById(R.id.bottom_sheet)).getState()
                == BottomSheetBehavior.STATE_COLLAPSED);
        assertFalse(screen.isFinishing());
        // A tap on the handle brings the sheet back to half-expanded.
        screen.findViewById(R.id.bottom_sheet_handle).performClick();
        ServerRule.await(() -> BottomSheetBehavior.from(screen.findViewById(R.id.bottom_sheet)).getState()
                == BottomSheetBehavior.STATE_HALF_EXPANDED);
    }

    @Test
    public void aPushAboutDeliveriesReloadsTheSelectedOnesInTheSheet() throws Exception {
        int close1 = createDelivery(CLOSE_1, code);
        createDelivery(CLOSE_2, code);
        createDelivery(FAR, code);
        OrganizationActivity screen = openFromTheList();
        GoogleMap map = map(screen);
        ServerRule.await(() -> map.getMarkers().size() == 2);
        map.performMarkerClick(markerAt(map, CLOSE_1));
        RecyclerView sheet = rows(fragment(screen, SelectedItemsFragment.class), 2);

        // Moves the first close delivery to a new address while the sheet lists it.
        server.call(login.getToken(), "PUT", "deliveries/" + close1, "{\"delivery_date\": \"" + LocalDate.now()
                + "\", \"address\": {\"formatted_address\": \"Changed Street 1, Berlin\", \"latitude\": "
                + CLOSE_1.latitude + ", \"longitude\": " + CLOSE_1.longitude + "}, \"organization\": \"" + code + "\"}");
        // The push carries only a link to the changed delivery.
        Bundle data = new Bundle();
        data.putString("link", server.server.baseUrl() + "deliveries/" + close1);
        // A fresh service instance handles the push, apart from the screen.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // The sheet reloads its selected deliveries and shows the new address.
        ServerRule.await(() -> texts(sheet).contains("Changed Street 1, Berlin"));
    }

    @Test
    public void aDriversMarkerSelectsTheDriverAndALocationTurnsOnTheMyLocationLayer() throws Exception {
        LatLng driver = new LatLng(52.49, 13.45);
        // The boss's last completed delivery of the organization, yesterday's, places the boss there.
        server.createDelivery(login, LocalDate.now().minusDays(1), Delivery.Status.Completed, "Done Street 1, Berlin",
                driver.latitude, driver.longitude, code);
        createDelivery(FAR, code);
        OrganizationActivity screen = openFromTheList();
        GoogleMap map = map(screen);
        // Two markers: the boss as a driver, and the FAR delivery.
        ServerRule.await(() -> map.getMarkers().size() == 2);
        // The my-location layer stays off until a location arrives.
        assertFalse(map.isMyLocationEnabled());

        Location here = new Location("gps");
        here.setLatitude(driver.latitude);
        here.setLongitude(driver.longitude);
        // The screen listens for locations on AppSettings.locationServiceTag, with the Location
        // under its class name as extra key.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(
                new Intent(AppSettings.locationServiceTag).putExtra(Location.class.getName(), here));
        // Delivers the local broadcast queued on the main looper.
        ShadowLooper.idleMainLooper();
        assertTrue(map.isMyLocationEnabled());

        map.performMarkerClick(markerAt(map, driver));
        RecyclerView sheet = rows(fragment(screen, SelectedItemsFragment.class), 1);
        // The sheet's single row shows the driver's name and email, in view order.
        assertEquals(Arrays.asList("Boss", "boss@example.test"), texts(sheet));
    }

    @Test
    public void aTapOnTheMapOffersANewDeliveryThereForTheOrganization() {
        OrganizationActivity screen = openFromTheList();
        GoogleMap map = map(screen);
        // Map clicks are sent only after the map has loaded.
        ServerRule.await(map::isMapLoaded);
        LatLng point = new LatLng(52.51, 13.39);
        map.performMapClick(point);
        // A map tap adds a draggable waypoint marker and opens its info window.
        Marker waypoint = map.getInfoWindowMarker();
        assertEquals(point, waypoint.getPosition());
        assertTrue(waypoint.isDraggable());
        assertNotNull(map.getInfoWindowView());

        map.performInfoWindowClick(waypoint);
        // The info window starts the create screen for a result.
        Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CreateDeliveryActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(code, ((Organization) create.getSerializableExtra("organization")).code);
        assertEquals(point, ((Address) create.getSerializableExtra("address")).getLatLng());
        // A RESULT_OK answer removes the waypoint from the map.
        shadowOf(screen).receiveResult(create, Activity.RESULT_OK, new Intent());
        assertTrue(waypoint.isRemoved());
    }

    @Test
    public void aDraggedWaypointOffersTheNewDeliveryWhereItNowStands() {
        OrganizationActivity screen = openFromTheList();
        GoogleMap map = map(screen);
        ServerRule.await(map::isMapLoaded);
        map.performMapClick(new LatLng(52.51, 13.39));
        Marker waypoint = map.getInfoWindowMarker();
        LatLng moved = new LatLng(52.53, 13.42);
        // The drag is reported as handled and moves the waypoint.
        assertTrue(map.performMarkerDrag(waypoint, moved));
        map.performInfoWindowClick(waypoint);
        Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The create screen gets the dragged position, not the tapped one.
        assertEquals(moved, ((Address) create.getSerializableExtra("address")).getLatLng());
    }

    @Test
    public void aCompletedDeliveryOfADriverWhoLeftIsListed() throws Exception {
        // The invite's id is read from the server's answer to accept it as drew.
        int invite = server.call(login.getToken(), "POST", "organizations/" + code + "/invites?email=drew@example.test")
                .get("id").getAsInt();
        LoginResponse drew = server.signIn("drew@example.test");
        server.call(drew.getToken(), "POST", "invites/" + invite + "/accept");
        server.createDelivery(drew, LocalDate.now(), Delivery.Status.Completed, "Done Street 1, Berlin",
                FAR.latitude, FAR.longitude, code);
        // drew is removed from the organization after completing a delivery there.
        server.call(login.getToken(), "DELETE", "organizations/" + code + "/members/" + drew.getProfile().getId());
        // The boss signs in again before the list is opened.
        login = server.signIn("boss@example.test");
        OrganizationActivity screen = openFromTheList();

        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // The removed driver's completed delivery is still listed.
        assertTrue(texts(rows(fragment(screen, AdminShowDeliveriesFragment.class), 1)).contains("Done Street 1, Berlin"));
    }

    @Test
    public void theDeliveriesTabListsTheOrganizationsDeliveriesAndHidesTheSheet() throws Exception {
        createDelivery(CLOSE_1, code);
        createDelivery(FAR, code);
        // A delivery with no organization, which the tab does not list, leaving two rows.
        createDelivery(CLOSE_2, null);
        OrganizationActivity screen = openFromTheList();

        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        rows(fragment(screen, AdminShowDeliveriesFragment.class), 2);
        // Switching to the deliveries tab hides the sheet.
        ServerRule.await(() -> BottomSheetBehavior.from(screen.findViewById(R.id.bottom_sheet)).getState()
                == BottomSheetBehavior.STATE_HIDDEN);

        screen.findViewById(R.id.new_delivery).performClick();
        // This button starts the create screen directly, not for a result, with the organization
        // and today's date.
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateDeliveryActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(code, ((Organization) create.getSerializableExtra("organization")).code);
        assertEquals(LocalDate.now(), create.getSerializableExtra("date"));
    }
}
