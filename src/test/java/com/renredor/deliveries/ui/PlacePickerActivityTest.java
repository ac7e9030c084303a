/*
 * Robolectric tests that drive the place picker from the outside. openPicker signs in, starts the
 * activity with an intent built from a place, takes the map from the fragment and waits until the
 * picker is ready. Each test then pans or searches, and selectThisLocation reads the Location the
 * picker returns.
 */
package com.renredor.deliveries.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.geocoder.GeocoderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deliveries.ui.PlaceIntentHelper;

@RunWith(RobolectricTestRunner.class)
public class PlacePickerActivityTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private PlacePickerActivity picker;
    private GoogleMap map;

    /** Opens the picker around a place, as the create form does, and waits for the map. */
    private void openPicker(Location around) throws Exception {
        server.signIn("anna@example.test");
        picker = Robolectric.buildActivity(PlacePickerActivity.class,
                new PlaceIntentHelper.PlacePickerIntentBuilder().setPlace(around).createIntent(app))
                .setup().get();
        map = ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map))
                .getGoogleMap();
        // Setup can return before the picker's start-up work is done, so the test polls until the
        // search button shows before touching the map or views.
        ServerRule.await(() -> picker.findViewById(R.id.search_button).getVisibility() == View.VISIBLE);
    }

    private Location selectThisLocation() {
        picker.findViewById(R.id.select_this_location).performClick();
        // The result is read only after the picker finishes, because in the pan test a
        // reverse-geocoding lookup runs between the click and the finish.
        ServerRule.await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The Location travels back as a Serializable extra under the "location" key.
        return (Location) shadowOf(picker).getResultIntent().getSerializableExtra("location");
    }

    @Test
    public void pannedPointIsReturnedWithItsReverseGeocodedAddress() throws Exception {
        openPicker(new Location(52.37310, 4.89280, "Dam, 1012 JS Amsterdam, Netherlands"));
        // The camera starts on the place's bounds.
        assertTrue(map.getProjection().getVisibleRegion().latLngBounds.contains(new LatLng(52.37310, 4.89280)));
        assertEquals("Dam, 1012 JS Amsterdam, Netherlands",
                ((TextView) picker.findViewById(R.id.search_src_text)).getText().toString());

        // This applies the move at once and calls the move-started listener with REASON_GESTURE,
        // then the idle listener, so the picker treats it as a user pan; newLatLng keeps the zoom
        // and moves the target from (52.37310, 4.89280) to (52.37453, 4.88390).
        map.performUserCameraMove(CameraUpdateFactory.newLatLng(new LatLng(52.37453, 4.88390)));
        Location location = selectThisLocation();
        // The 1e-9 tolerance shows the coordinates are the camera target itself, not those of the
        // place the server reports.
        assertEquals(52.37453, location.getLatitude(), 1e-9);
        assertEquals(4.88390, location.getLongitude(), 1e-9);
        // The nearest place the server knows: the Westerkerk.
        assertEquals("Prinsengracht 281, 1016 GW Amsterdam, Netherlands", location.getFormattedAddress());
    }

    @Test
    public void searchResultMovesTheSelectionAndKeepsItsAddress() throws Exception {
        openPicker(new Location(52.37310, 4.89280, "Dam, 1012 JS Amsterdam, Netherlands"));
        picker.findViewById(R.id.search_button).performClick();
        Intent search = shadowOf(picker).getNextStartedActivity();
        assertEquals(GeocoderActivity.class.getName(), search.getComponent().getClassName());
        // The search starts from the text already in the field, here the opening place's address.
        assertEquals("Dam, 1012 JS Amsterdam, Netherlands", search.getStringExtra("query"));

        Location found = new Location(52.35999, 4.88522, "Museumstraat 1, 1071 XX Amsterdam, Netherlands");
        // The map applies camera moves synchronously, so the camera can be checked right after the
        // result is delivered.
        shadowOf(picker).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("location", found));
        assertEquals(found.getLatLng(), map.getCameraPosition().target);
        // Full equality shows that a searched place keeps its own address and is not geocoded
        // again.
        assertEquals(found, selectThisLocation());
    }
}
