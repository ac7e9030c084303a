/*
 * Lets the user choose a location on a map, either from a search result or from wherever the
 * camera rests, and returns it with an address from a background worker. A search result goes
 * through showPlace, which sets the selection and pushes a zoom update into the shared
 * cameraUpdate LiveData. fitCamera observes that LiveData and hands each value to moveCamera. The
 * camera callback replaces the selection with the camera target unless a search result was just
 * chosen. Confirming the selection enqueues ReverseGeocoderWorker, and the finished work's
 * formatted address is returned to the caller in a Location extra.
 */
package com.renredor.deliveries.placepicker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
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
import com.renredor.deliveries.BaseActivity;
import com.renredor.deliveries.R;
import com.renredor.deliveries.UserPreferences;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.contracts.Place;
import com.renredor.deliveries.data.source.RouteDataSource;
import com.renredor.deliveries.workers.ReverseGeocoderWorker;

import contracts.PlaceResultContract;

import autocomplete.AutocompleteIntentBuilder;

import helpers.BottomSheetHelper;

import viewmodels.PlacePickerViewModel;

public class PlacePickerActivity extends BaseActivity {

    public static final String TAG = PlacePickerActivity.class.getSimpleName();
    private PlacePickerViewModel viewModel;
    private GoogleMap mapController;

    RouteDataSource routeDataSource;

    /**
     * Keeps the last camera target, so fitCamera can re-apply it instead of recomputing the
     * initial view.
     */
    MutableLiveData<CameraUpdate> cameraUpdate = new MutableLiveData<>();
    /**
     * Set by showPlace so that the next updatePlaceFromCamera keeps the searched place with its
     * address. It is cleared after that single pass, so later camera moves select the camera
     * target again.
     */
    private boolean placeSelected = false;
    TextView searchText;

    /**
     * Stays null until a search result or a camera callback sets it, and startReverseGeocoding
     * does nothing while it is null.
     */
    Place selectedPlace;

    UserPreferences userPreferences;

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts. A null result, such as a cancelled search, is ignored.
     */
    final ActivityResultLauncher<Intent> placeLauncher = registerForActivityResult(new PlaceResultContract(), place -> {
        if (place != null) {
            showPlace(place);
        }
    });

    @Override
    protected int getLayoutResId() {
        return R.layout.place_picker_activity;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PlacePickerViewModel.class);
        searchText = findViewById(R.id.search_src_text);
        // A missing "src_text" extra leaves the search field empty.
        searchText.setText(getIntent().getStringExtra("src_text"));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            // Map callbacks are wired only in onMapReady, and without the fragment mapController
            // stays null.
            mapFragment.getMapAsync(this::onMapReady);
        }

        // The "autocomplete" extra opens the search screen immediately instead of waiting for the
        // search button.
        if (getIntent().getBooleanExtra("autocomplete", false)) {
            startAutocomplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the view model to layout variable 32, and the lifecycle owner lets LiveData
        // bound in the layout refresh itself.
        binding.setVariable(32, viewModel);
        binding.setLifecycleOwner(this);
    }

    private void showPlace(Place place) {
        if (place != null) {
            if (searchText != null) {
                searchText.setText(place.getFormattedAddress());
            }
            placeSelected = true;
            setSelectedPlace(place);
            // Zoom 16 centres on the chosen place, and the fitCamera observer forwards the update
            // to moveCamera.
            cameraUpdate.o(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 16));
        }
    }

    public void onSearchButtonClicked(View v) {
        startAutocomplete();
    }

    public void onSelectThisLocationClicked(View v) {
        startReverseGeocoding(v);
    }

    private void updatePlaceFromCamera() {
        // A place picked from the search keeps its address; otherwise the camera target becomes the selection
        if (!placeSelected) {
            double lat = mapController.getCameraPosition().target.latitude;
            double lgn = mapController.getCameraPosition().target.longitude;
            // The address is left null here; the reverse-geocoding worker supplies it when the
            // user confirms.
            setSelectedPlace(new Location(lat, lgn, null));
        }
        placeSelected = false;
    }

    private void moveCamera(CameraUpdate update) {
        // A failed camera move is only logged, so one bad update does not crash the picker.
        try {
            mapController.h(update);
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    private void fitCamera() {
        cameraUpdate.observe(this, this::moveCamera);

        // With no stored update, the view comes from the "bounds" extra or else from the route
        // start point with 200 px padding. For example, a start point at (10, 20) becomes bounds
        // whose two corners are both (10, 20), centring on that point. If neither exists, the
        // camera is left as it is.
        if (cameraUpdate.getValue() == null) {
            LatLngBounds bounds = getIntent().getParcelableExtra("bounds");
            if (bounds != null) {
                cameraUpdate.o(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            } else if (routeDataSource.getStartPoint() != null) {
                LatLng latLng = routeDataSource.getStartPoint().getLatLng();
                bounds = new LatLngBounds(latLng, latLng);
                cameraUpdate.o(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            }
        } else {
            // Setting the existing value again re-delivers it to the observer, so a stored target
            // is restored.
            cameraUpdate.o(cameraUpdate.getValue());
        }

        viewModel.setLoading(false);
    }

    private void onMapReady(GoogleMap mapController) {
        this.mapController = mapController;
        this.mapController.setPadding(0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.bottom_sheet_peek_height));
        this.mapController.getUiSettings().b(true);
        this.mapController.l(this::updatePlaceFromCamera);
        this.mapController.p(this::fitCamera);
        // These settings are applied only when a last location has been stored in the user
        // preferences.
        if (userPreferences.getLastLocation() != null) {
            mapController.k(true);
            mapController.getUiSettings().a(false);
        }
        BottomSheetHelper.setUp(this, this.mapController);
    }

    /**
     * Coordinates come from selectedPlace and the address from the worker's "formatted_address"
     * output. The result goes back under "location" with RESULT_OK.
     */
    private void finishWithLocation(WorkInfo workInfo) {
        Location location = new Location(selectedPlace.getLatitude(),
                selectedPlace.getLongitude(), workInfo.b().l("formatted_address"));
        Intent data = new Intent();
        data.putExtra("location", location);
        setResult(RESULT_OK, data);
        finish();
    }

    private void onReverseGeocodeFinished(View v, WorkInfo workInfo) {
        // The observer sees every state change, but only a finished state continues. A finished
        // state also covers failed or cancelled work, so the screen closes in those cases too.
        if (workInfo.getState().isFinished()) {
            viewModel.setLoading(false);
            // Posting to the view runs finish after this LiveData callback has returned.
            v.post(() -> finishWithLocation(workInfo));
        }
    }

    private void setSelectedPlace(Place place) {
        this.selectedPlace = place;
    }

    private void startAutocomplete() {
        AutocompleteIntentBuilder intentBuilder = new AutocompleteIntentBuilder();
        if (searchText != null) {
            intentBuilder.setQuery(searchText.getText().toString());
        }
        Intent autocompleteIntent = intentBuilder.build(this);
        placeLauncher.launch(autocompleteIntent);
    }

    private void startReverseGeocoding(View v) {
        if (selectedPlace != null) {
            viewModel.setLoading(true);
            // The current address is passed along as input even when it is null, as it is for a
            // camera-picked location.
            OneTimeWorkRequest geocodeWork = new OneTimeWorkRequest.Builder(ReverseGeocoderWorker.class)
                    .setInputData(new Data.Builder()
                            .putDouble("latitude", selectedPlace.getLatitude())
                            .putDouble("longitude", selectedPlace.getLongitude())
                            .putString("formatted_address", selectedPlace.getFormattedAddress())
                            .build())
                    .build();
            // The observer is tied to this activity's lifecycle, so updates stop once it is
            // destroyed.
            WorkManager.getInstance(this)
                    .getWorkInfoByIdLiveData(geocodeWork.getId())
                    .observe(this, workInfo ->
                            onReverseGeocodeFinished(v, workInfo));
            WorkManager.getInstance(this).enqueue(geocodeWork);
        }
    }
}
