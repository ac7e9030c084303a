/*
 * Exercises the main screen's background work: the sync service that updates the delivery lists,
 * the location service that broadcasts fixes, and the checks for GPS and the location permission.
 * Each test that opens DeliveriesActivity first calls FreshProcess.reset, because the lists'
 * first-load flags and change-feed positions sit in static fields that outlive one test. Tab
 * badges serve as the visible count of deliveries in each list.
 */
package com.renredor.deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.responses.LoginResponse;
import com.renredor.deliveries.deliveries.DeliveriesActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SyncAndLocationTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A missing or hidden badge counts as 0; position 0 is the first tab.
     */
    private static int badge(DeliveriesActivity activity, int position) {
        TabLayout.Tab tab = ((TabLayout) activity.findViewById(R.id.nested_tabs)).getTabAt(position);
        return tab.getBadge() == null || !tab.getBadge().isVisible() ? 0 : tab.getBadge().getNumber();
    }

    @Test
    public void aChangeOnTheServerReachesTheListThroughTheSync() throws Exception {
        FreshProcess.reset();
        LoginResponse login = server.signIn("driver@example.test");
        // A delivery for today in no organization; the first tab's badge reaching 1 shows the list
        // loaded it.
        int id = server.createDelivery(login, LocalDate.now(), Delivery.Status.New, "Dam 1, Amsterdam", 52.373, 4.893, null);
        DeliveriesActivity screen = Robolectric.buildActivity(DeliveriesActivity.class).setup().get();
        // The main screen binds the sync and starts the location service.
        List<String> services = new ArrayList<>();
        // Drains every started-service intent into a list, so the checks do not depend on the
        // order the screen started them in.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(DeliveriesSyncService.class.getName()));
        assertTrue(services.contains(LocationService.class.getName()));
        ServerRule.await(() -> badge(screen, 0) == 1);

        // Changes the status on the server only; the app learns of it through the sync pass below.
        server.call(login.getToken(), "PATCH", "deliveries/status", "{\"ids\":[" + id + "],\"status\":3}");
        // Calling runSync on a built service runs one sync pass right away.
        Robolectric.buildService(DeliveriesSyncService.class).create().get().runSync();

        // Both badges are awaited together, so a list that only gained the delivery, or only lost
        // it, does not pass.
        ServerRule.await(() -> badge(screen, 2) == 1 && badge(screen, 0) == 0);
    }

    @Test
    public void aLocationFixBecomesTheRouteStartWithItsLookedUpAddress() throws Exception {
        FreshProcess.reset();
        server.signIn("driver@example.test");
        // Without this grant the service stops itself, as the last test shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Location> fixes = new ArrayList<>();
        // Collects each fix the service publishes on the local broadcast tag, read as the Location
        // parcelable stored under its class name.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fixes.add(intent.getParcelableExtra(Location.class.getName()));
            }
        }, new IntentFilter(AppSettings.locationServiceTag));
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // GPS must be on before the main screen is built, or it raises its location-settings
        // dialog, as the GPS-off test shows.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DeliveriesActivity screen = Robolectric.buildActivity(DeliveriesActivity.class).setup().get();

        // startCommand runs onStartCommand with flags 0 and start id 1, so the service is
        // listening before the simulated fix arrives.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.35839);
        fix.setLongitude(4.88109);
        fix.setTime(System.currentTimeMillis());
        // The shadow delivers this fix to the listeners registered with the location manager.
        shadowOf(locationManager).simulateLocation(fix);
        ServerRule.await(() -> !fixes.isEmpty());
        // Compared within 1e-6 degrees.
        assertEquals(52.35839, fixes.get(0).getLatitude(), 1e-6);

        // The location work looks the fix's address up, and the route panel's start shows it.
        View panel = screen.findViewById(R.id.directions);
        ArrayList<View> found = new ArrayList<>();
        ServerRule.await(() -> {
            // FIND_VIEWS_WITH_TEXT matches by substring ignoring case, so a longer label that
            // holds the address also matches.
            panel.findViewsWithText(found, "Museumplein 6, 1071 DJ Amsterdam, Netherlands", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // The service controller is local to this test, so nothing else destroys it afterwards.
        service.destroy();
    }

    @Test
    public void withGpsOffTheMainScreenOffersTheLocationSettings() throws Exception {
        FreshProcess.reset();
        server.signIn("driver@example.test");
        // With GPS off the screen shows a dialog during setup, whose positive button is expected
        // to open the system location settings.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        DeliveriesActivity screen = Robolectric.buildActivity(DeliveriesActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's handler may post the start, so the looper runs before the intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutThePermissionTheServiceStops() {
        // No permission is granted here, so the service is expected to stop itself on its first
        // start command.
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
