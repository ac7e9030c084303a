/*
 * Lets the user pick a point on a map, either by panning so the camera centre marks it or by
 * choosing a search result, and returns it as a Location. onCreate wires the views and asks for
 * the map; once the map reports loaded, applyInitialCamera starts feeding cameraUpdates into the
 * camera, and each camera idle or search result replaces place. Pressing select runs
 * ReverseGeocoderWorker on place and, when that work finishes, returns the Location in the
 * "location" extra with RESULT_OK.
 */
package com.renredor.deliveries.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.button.MaterialButton;
import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.contracts.Place;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.RouteDataSource;
import com.renredor.deliveries.workers.ReverseGeocoderWorker;

import javax.inject.Inject;

import app.deliveries.ui.PlaceIntentHelper;
import app.geocoder.GeocoderIntentBuilder;

import map.MapCameraHelper;

public class PlacePickerActivity extends NavigationDrawerActivity {
    public static final String TAG = PlacePickerActivity.class.getSimpleName();

    /**
     * Passed to startActivityForResult in launchSearch; onActivityResult reads the place from any
     * RESULT_OK reply.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Zoom applied when the camera jumps to a place chosen in search.
     */
    private static final float CAMERA_ZOOM_LEVEL = 16F;

    @Inject RouteDataSource routeDataSource;
    @Inject RestApi restApi;

    private GoogleMap map;

    /**
     * Holds the latest pending camera move; a value set before the map has loaded stays here and
     * is applied once applyInitialCamera starts observing.
     */
    MutableLiveData<CameraUpdate> cameraUpdates = new MutableLiveData<>();

    /**
     * Current pick; null until the first camera idle or search result, and startReverseGeocode
     * does nothing while it is null.
     */
    Place place;

    // Set when the camera is moved to a searched place, so the next idle keeps that place.
    private boolean placeChanged = false;

    TextView searchText;
    View searchButton;
    MaterialButton selectButton;
    View loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.place_picker_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchText = ((TextView) findViewById(R.id.search_src_text));
        // Prefills the search box from the optional "src_text" extra, which launchSearch then uses
        // as the query.
        searchText.setText(getIntent().getStringExtra("src_text"));
        searchButton = findViewById(R.id.search_button);
        selectButton = findViewById(R.id.select_this_location);
        loadingView = findViewById(R.id.loading);

        // Establish a subscription with the map fragment.
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(googleMap -> {
                PlacePickerActivity.this.onMapReady(googleMap);
            });
        }

        // With the "autocomplete" extra set, the search screen opens at once, before the map is
        // ready.
        if (getIntent().getBooleanExtra("autocomplete", false)) {
            launchSearch();
        }

        searchButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
    }

    /**
     * After a pan, the camera target becomes the place, with no address. placeChanged is cleared
     * on every idle, so only the first idle after a search result is skipped.
     */
    private void onCameraIdle() {
        if (!placeChanged) {
            double latitude = map.getCameraPosition().target.latitude;
            double longitude = map.getCameraPosition().target.longitude;
            setPlace(new Location(latitude, longitude, null));
        }
        placeChanged = false;
    }

    /**
     * A failing camera move is logged instead of ending the activity.
     */
    private void moveCamera(@NonNull CameraUpdate update) {
        try {
            map.moveCamera(update);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void applyInitialCamera() {
        // Observing starts only here, after the map has loaded, so moveCamera never runs with map
        // unset.
        cameraUpdates.observe(this, this::moveCamera);
        // A position is chosen only when cameraUpdates.getValue() is null: the "bounds" extra first, then
        // the route start point. If neither exists, nothing is set.
        if (cameraUpdates.getValue() == null) {
            // Pick appropriate initial camera position.
            final LatLngBounds bounds = getIntent().getParcelableExtra("bounds");
            if (bounds != null) {
                // Fits the given bounds with 200 pixels of padding on each side.
                cameraUpdates.setValue(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            } else if (routeDataSource.getStartPoint() != null) {
                // A start point is framed as bounds whose two corners are that same point.
                LatLng startPoint = routeDataSource.getStartPoint().getLatLng();
                LatLngBounds startPointBounds = new LatLngBounds(startPoint, startPoint);
                cameraUpdates.setValue(CameraUpdateFactory.newLatLngBounds(startPointBounds, 200));
            }
        } else {
            // Re-sets a move stored before the map loaded, such as a search result, so the new
            // observer applies it.
            cameraUpdates.setValue(cameraUpdates.getValue());
        }
        // Search and select become usable only once the map has loaded.
        searchButton.setVisibility(View.VISIBLE);
        selectButton.setEnabled(true);
    }

    private void onMapReady(@NonNull GoogleMap googleMap) {
        this.map = googleMap;
        // Bottom padding the size of the peek height dimension also shifts the camera target that
        // onCameraIdle reads.
        googleMap.setPadding(0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.bottom_sheet_peek_height));

        googleMap.getUiSettings().setZoomControlsEnabled(true);

        map.setOnCameraIdleListener(this::onCameraIdle);
        map.setOnMapLoadedCallback(this::applyInitialCamera);

        MapCameraHelper.applyMapStyle(this, googleMap);
    }

    /**
     * Combines place's coordinates with the worker's "formatted_address" output, which is null if
     * the worker gave none, and hands the Location back to the caller.
     */
    private void finishWithLocation(@NonNull WorkInfo response) {
        final Location location;
        location = new Location(
                this.place.getLatitude(), this.place.getLongitude(),
                response.getOutputData().getString("formatted_address"));
        Intent data = new Intent();
        data.putExtra("location", location);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void onReverseGeocoded(View v, WorkInfo response) {
        // Earlier updates are ignored; loading ends and the result is delivered only once
        // response.getState().isFinished() holds.
        if (response.getState().isFinished()) {
            setLoading(false);
            // Posting to the view delays finishing until after this observer callback returns.
            v.post(() -> finishWithLocation(response));
        }
    }

    private void setPlace(Place place) {
        this.place = place;
    }

    private void setLoading(boolean loading) {
        if (this.selectButton != null) {
            this.selectButton.setEnabled(!loading);
        }
        if (this.loadingView != null) {
            this.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    private void launchSearch() {
        GeocoderIntentBuilder builder = new GeocoderIntentBuilder();
        if (this.searchText != null) {
            builder.setQuery(this.searchText.getText().toString());
        }
        Intent intent = builder.createIntent(this);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    private void startReverseGeocode(View v) {
        // Sends place's coordinates and its address, null for a place taken from the camera, as
        // input to the worker.
        if (this.place != null) {
            setLoading(true);

            OneTimeWorkRequest work =
                    new OneTimeWorkRequest.Builder(ReverseGeocoderWorker.class)
                            .setInputData(new Data.Builder()
                                    .putDouble("latitude", this.place.getLatitude())
                                    .putDouble("longitude", this.place.getLongitude())
                                    .putString("formatted_address", this.place.getFormattedAddress())
                                    .build())
                            .build();
            // The work's status is observed with this activity's lifecycle, and each update goes
            // to onReverseGeocoded.
            WorkManager.getInstance()
                    .getWorkInfoByIdLiveData(work.getId())
                    .observe(this, response -> {
                        this.onReverseGeocoded(v, response);
                    });
            WorkManager.getInstance().enqueue(work);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Place place = PlaceIntentHelper.getPlaceFromIntent(data);
            if (place != null) {
                if (this.searchText != null) {
                    this.searchText.setText(place.getFormattedAddress());
                }
                // Flags the camera move below so the idle it causes keeps the searched place, with
                // its address, instead of replacing it with the camera centre.
                this.placeChanged = true;
                this.setPlace(place);
                this.cameraUpdates.setValue(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), CAMERA_ZOOM_LEVEL));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes the two buttons registered in onCreate; super.onClick runs for every view, null
     * included.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.search_button) {
                this.launchSearch();
            } else if (id == R.id.select_this_location) {
                startReverseGeocode(v);
            }
        }
        super.onClick(v);
    }

}
