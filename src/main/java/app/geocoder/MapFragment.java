/*
 * Shows the view model's places as markers on a Google map, together with a horizontal list of
 * cards that snaps one card at a time. A new places list is submitted to the adapter right away,
 * while drawing its markers is wrapped in a Runnable and posted to runnableQueue. That queue is
 * only observed once the map has loaded. Scrolling to a card selects its place: a highlighted
 * marker is drawn and the camera moves to it if needed. Tapping a normal marker scrolls the list
 * to that card. All camera moves are delayed through one Handler, so only the latest move within
 * the delay is played.
 */
package app.geocoder;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renredor.deliveries.LocationController;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Place;

import java.util.ArrayList;
import java.util.List;

import dagger.android.support.DaggerFragment;
import map.MapCameraHelper;

public class MapFragment extends DaggerFragment {

    GeocoderViewModel viewModel;
    LocationController locationProvider;
    View.OnClickListener clickListener;

    private ViewDataBinding binding;

    private ListAdapter<Place, PlaceAdapter.PlaceViewHolder> adapter;

    private GoogleMap googleMap;
    private BitmapDescriptor markerIcon;
    /**
     * Markers for the current list; each has its list index as its tag.
     */
    private List<Marker> markers;

    private BitmapDescriptor selectedMarkerIcon;
    private Place selectedPlace;
    /**
     * The highlighted marker drawn above the selected place; its tag is the Place itself, which
     * lets onMarkerClick tell it apart from the normal markers.
     */
    private Marker selectedMarker;

    /**
     * Pending map actions, run once the map has loaded.
     */
    private final MutableLiveData<Runnable> runnableQueue =
            new MutableLiveData<>(MapFragment::doNothing);
    /**
     * Used only to delay camera moves, so clearing all of its callbacks cancels just camera moves
     * that are still waiting.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so the same observer instance is passed to observe on each onStart; LiveData
     * ignores a repeated registration with the same owner.
     */
    private final Observer<List<Place>> placesObserver = this::onPlacesChanged;

    private void scheduleCameraMove(CameraUpdate movement){
        // Cancels any earlier move that has not run yet, so when moves come less than 500 ms apart
        // only the last one plays.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> moveCamera(movement), 500);
    }

    private LatLng locationOrDefault(Location location, LatLng latLng){
        if (location != null){
            return new LatLng(location.getLatitude(), location.getLongitude());
        } else
            return latLng;
    }

    private void moveCamera(CameraUpdate movement){
        if (googleMap != null)
            googleMap.animateCamera(movement);
    }

    private static void doNothing(){}

    private void showPlaces(List<Place> places) {
        // runnableQueue only runs actions once the map is loaded, so this check matters only if a
        // map was never set.
        if (googleMap == null)
            return;

        if (markerIcon == null)
            markerIcon = BitmapDescriptorFactory.defaultMarker(30);

        if (markers == null)
            markers = new ArrayList<>();

        // Old markers are removed from the map before the list is rebuilt; otherwise markers from
        // earlier lists would stay on screen.
        for (Marker marker : markers) {
            marker.hideInfoWindow();
            marker.remove();
        }
        markers.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        MarkerOptions markerOptions;
        // Ends up as the index of the previously selected place in the new list, or 0 when that
        // place is missing. For example, if it now sits at index 3, the loop sets 3 and stops
        // checking, because the value is no longer 0.
        int selectedMarkerId = 0;

        for (int i = 0; i < places.size(); i++) {
            Place place = places.get(i);
            markerOptions = new MarkerOptions()
                    .position(place.getLatLng())
                    .draggable(false)
                    .icon(markerIcon);

            Marker marker = googleMap.addMarker(markerOptions);
            // The index tag lets onMarkerClick scroll the card list to the matching position.
            marker.setTag(i);
            markers.add(marker);
            builder.include(place.getLatLng());
            if (selectedMarkerId == 0)
                if (place.equals(selectedPlace))
                    selectedMarkerId = i;
        }

        // Adds the user's last location to the bounds, so the camera frames the user together with
        // all the places.
        if (locationProvider.getLastLocation() != null) {
            builder
                    .include(new LatLng(
                            locationProvider.getLastLocation().getLatitude(),
                            locationProvider.getLastLocation().getLongitude()));
        }

        // LatLngBounds.Builder.build throws when no point was included, which happens when the
        // list is empty and no location is known; the catch then skips the camera move.
        try {
            scheduleCameraMove(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // selectPlace reads the view model's list and checks the range, so an empty list selects
        // nothing.
        selectPlace(selectedMarkerId);
    }

    private void onPlacesChanged(List<Place> places){
        // The marker update is posted to the queue, but the list is updated at once, so the cards
        // can show before the map is ready.
        postShowPlaces(places);
        adapter.submitList(places);
    }

    private void observeActions(LifecycleOwner lifecycleOwner) {
        // Every Runnable posted while the owner is active runs on the main thread. MutableLiveData
        // keeps only the latest value, so if several updates are posted before the map loads, only
        // the last one runs.
        runnableQueue
                .observe(lifecycleOwner,
                        Runnable::run);
    }

    /**
     * Intercepts marker clicking. Marker can contain int or Place data.
     */
    private boolean onMarkerClick(RecyclerView recyclerView, Marker marker) {
        Object data = marker.getTag();

        // A normal marker: scrolling the list makes the snap listener call selectPlace for that
        // position. Returning true stops the map's default info window and centering.
        if (data instanceof Integer) {
            recyclerView
                    .smoothScrollToPosition((Integer) data);
            return true;
        }
        // The highlighted marker: the camera fits the place and the user's location. With no known
        // location both points are the place itself, so the view centers on it.
        if (data instanceof Place) {
            Place place = (Place) data;
            LatLngBounds latLngBounds =
                    new LatLngBounds
                            .Builder()
                            .include(place.getLatLng())
                            .include(locationOrDefault(
                                    locationProvider.getLastLocation(),
                                    place.getLatLng()))
                            .build();

            googleMap
             .animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
            return true;
        }

        // Any other tag lets the map run its default marker behavior.
        return false;
    }

    private void setupMap(LifecycleOwner owner, RecyclerView recyclerView, GoogleMap googleMap){
        int padding = getResources().getDimensionPixelSize(R.dimen.list_item_padding);
        this.googleMap = googleMap;
        // The bottom padding equals the card list's height, so camera fits keep the markers above
        // the cards.
        this.googleMap.setPadding(padding, padding, padding,
                getResources().getDimensionPixelSize(R.dimen.geocoder_horizontal_list_height));
        // Actions are only observed after the map has loaded. Bounds-based camera updates need the
        // map's layout, so queued showPlaces calls wait until then.
        this.googleMap.setOnMapLoadedCallback(() -> observeActions(owner));

        this.googleMap
                .setOnMarkerClickListener(marker -> onMarkerClick(recyclerView, marker));

        MapCameraHelper.applyMapStyle(getContext(), this.googleMap);

        // The my-location layer is only turned on when a last location is known. Its built-in
        // button is hidden.
        if (locationProvider.getLastLocation() != null){
            this.googleMap.setMyLocationEnabled(true);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    private synchronized void selectPlace(int position) {
        if (selectedMarkerIcon == null)
            selectedMarkerIcon = BitmapDescriptorFactory.defaultMarker();

        // Only one highlighted marker exists at a time; the old one is removed before a new one is
        // added.
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
            selectedMarker.remove();
            selectedMarker = null;
        }

        List<Place> places = viewModel.getPlaces();
        // An index outside the current list leaves nothing selected, for example position 0 with
        // an empty list.
        if (position < places.size()) {
            Place place = places.get(position);
            LatLng latLng = place.getLatLng();
            // The selection is recorded even without a map, so a later showPlaces can highlight
            // the same place again.
            selectedPlace = place;
            if (googleMap == null)
                return;

            // zIndex 10 draws the highlighted marker above the normal markers at the same spot.
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .draggable(false)
                    .zIndex(10)
                    .icon(selectedMarkerIcon);

            selectedMarker = googleMap.addMarker(markerOptions);
            selectedMarker.setTag(place);

            // The camera only moves when the place is outside the visible area. It then fits both
            // the user and the place, or just centers on the place when no location is known.
            if (!googleMap.getProjection().getVisibleRegion().latLngBounds.contains(latLng)) {
                Location currentPosition = locationProvider.getLastLocation();
                CameraUpdate movement;
                if (currentPosition != null) {
                    LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
                    latLngBounds.include(locationOrDefault(currentPosition, selectedPlace.getLatLng()));
                    latLngBounds.include(selectedPlace.getLatLng());

                    movement = CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 100);
                } else
                    movement = CameraUpdateFactory.newLatLng(selectedPlace.getLatLng());

                scheduleCameraMove(movement);
            }
        }
    }

    private void postShowPlaces(List<Place> places) {
        runnableQueue
                .postValue(() -> showPlaces(places));
    }

    @Override
    public void onStart() {
        super.onStart();
        // 56 is the view model binding variable id
        binding.setVariable(56, viewModel);

        // The observer is tied to the fragment's lifecycle, and the map actions are tied to the
        // view's lifecycle (see onViewCreated).
        viewModel
                .getPlacesLiveData()
                .observe(this,
                        placesObserver);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(requireContext(),
                        LinearLayoutManager.HORIZONTAL, false);

        // PagerSnapHelper stops scrolling with one card aligned, and the scroll listener below
        // selects that card's place.
        SnapHelper snapHelper = new PagerSnapHelper();

        adapter =
                new PlaceAdapter(
                        requireContext(),
                        R.layout.geocoder_item_large,
                        clickListener);

        RecyclerView recyclerView = view.findViewById(R.id.search_results);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView listView, int status) {
                // Runs on every scroll state change; whenever a snapped card exists, its position
                // is passed to selectPlace.
                @Nullable
                View snapView = snapHelper
                        .findSnapView(layoutManager);

                if (snapView != null){
                    int position = layoutManager
                            .getPosition(snapView);
                    selectPlace(position);
                }
            }
        });
        snapHelper.attachToRecyclerView(recyclerView);

        SupportMapFragment supportMapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.map);

        if (supportMapFragment != null) {
            // Captured here so the map callback can observe actions with the view's lifecycle even
            // though the map arrives asynchronously.
            LifecycleOwner lifecycleOwner =
                    getViewLifecycleOwner();
            supportMapFragment
                    .getMapAsync(googleMap -> setupMap(lifecycleOwner, recyclerView, googleMap));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.geocoder_map_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
