/*
 * Shows an organization's members and deliveries on a map through a cluster renderer, with
 * dependencies injected into package fields before onCreate builds that renderer. onViewCreated
 * fetches the child map asynchronously, and onMapReady wires listeners, restores and styles the
 * camera, hands the map to the renderer and refreshes the presenter. onStart registers the
 * location receiver, attaches the presenter and starts a periodic refresh, and onStop undoes all
 * of it. A map tap places one draggable waypoint whose info window starts delivery creation with
 * request code 1. Camera moves are posted through LiveData and run only after the map has loaded.
 */
package app.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.data.OrganizationMember;
import com.renredor.deliveries.data.contracts.DeliveryMapMarkerData;
import com.renredor.deliveries.data.source.DeliveriesDataSource;

import app.organization.LayoutFragment;
import app.organization.OrganizationModel;
import app.settings.AppSettings;

import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import map.IconFactory;
import map.MarkerIcons;
import map.MapCameraHelper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrganizationMapFragment extends LayoutFragment implements OrganizationMapView, DeliveriesDataSource.LocalDataSourceLifecycleObserver {
    /**
     * Holds the latest pending camera move; postValue works from any thread, observers run on the
     * main thread, and only the newest value posted before delivery runs.
     */
    private final MutableLiveData<Runnable> runnableLiveData = new MutableLiveData<>();

    /**
     * This and the next three fields are set by OrganizationMapFragmentInjector through package
     * access.
     */
    LocalBroadcastManager broadcastManager;

    IconFactory markerFactory;

    MapPresenter mapPresenter;

    OrganizationModel dataSource;

    /**
     * Kept as a field so the instance registered in onStart is the one unregistered in onStop.
     */
    private final LocationUpdateReceiver locationReceiver = new LocationUpdateReceiver();
    /**
     * Created in onCreate; receives the map in onMapReady and items from showMember and
     * showDelivery.
     */
    OrganizationClusterRenderer locationTracker;

    /**
     * Turns on the my-location layer and button on the first broadcast carrying a Location once
     * the map is ready; later broadcasts change nothing.
     */
    class LocationUpdateReceiver extends BroadcastReceiver {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Location Receiver", "receiving");
            // The extra key is the Location class name, so senders must use the same key.
            Location location = intent.getParcelableExtra(Location.class.getName());

            if (location == null) {
                return;
            }

            if (googleMap != null) {
                if (!googleMap.isMyLocationEnabled()) {
                    googleMap.setMyLocationEnabled(true);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                }
            }
        }
    }

    private GoogleMap googleMap;
    /**
     * The single waypoint placed by a map tap; addWaypoint and onActivityResult remove it.
     */
    private Marker selectedMarker;
    /**
     * Created lazily on the first map tap and reused for later waypoints.
     */
    private BitmapDescriptor waypointType;
    /**
     * A cancelled Timer cannot schedule again, so onStart creates a new one each time and onStop
     * cancels it.
     */
    Timer refreshTimer;

    /**
     * Runs on the timer's own background thread, not the main thread.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            mapPresenter.refresh();
        }

    }

    /**
     * Builds bounds around all locations; count > 1 selects fitting the camera to the bounds,
     * while a single point only centers on it.
     */
    private void fitBounds(List<LatLng> locations) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        int count = 0;
        for (LatLng position : locations) {
            count++;
            builder.include(position);
        }

        // LatLngBounds.Builder.build throws when nothing was included, so an empty list stops
        // here.
        if (count == 0) {
            return;
        }

        try {
            moveCamera(builder.build(), (count > 1));
        } catch (Exception e) {
            Log.w("OrganizationMap", e);
        }
    }

    /**
     * Only waypoints carry a Builder tag; the position is set again because the marker may have
     * been dragged since it was placed.
     */
    private void onInfoWindowClicked(Marker marker) {
        Object tag = marker.getTag();

        if (tag instanceof CreateDeliveryActivity.Builder) {
            CreateDeliveryActivity.Builder builder = (CreateDeliveryActivity.Builder) tag;
            builder.withLatLng(marker.getPosition());
            startActivityForResult(builder.build(), 1);
        }
    }

    private void addWaypoint(final LatLng position) {
        if (waypointType == null) {
            waypointType = markerFactory.getIcon(null, MarkerIcons.Kind.NewWaypoint);
        }

        // Removes any earlier waypoint so at most one exists.
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
            selectedMarker.remove();
            selectedMarker = null;
        }

        selectedMarker = googleMap.addMarker(
                new MarkerOptions()
                        .position(position)
                        .draggable(true)
                        .icon(waypointType));

        // Stored as the marker's tag; the info window adapter and onInfoWindowClicked recognize
        // waypoints by this tag type.
        CreateDeliveryActivity.Builder builder = new CreateDeliveryActivity.Builder(getContext())
                .withPlacePicker(true)
                .withLatLng(selectedMarker.getPosition())
                .withDate(dataSource.getStateStore().getSelectedDate())
                .withOrganization(dataSource);

        selectedMarker.setTag(builder);
        selectedMarker.showInfoWindow();
    }

    static private void runIfPresent(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    private void onLocations(List<LatLng> locations) {
        if (locations == null) {
            return;
        }

        fitBounds(locations);
    }

    /**
     * Runs after the map loads: each posted camera move then runs, and each location list goes
     * through onLocations, fitBounds and moveCamera, with both observers stopped when the view is
     * destroyed.
     */
    private void reloadMarkers() {
        runnableLiveData.observe(getViewLifecycleOwner(), runnable -> runIfPresent(runnable));
        dataSource.getLocationsLiveData().observe(getViewLifecycleOwner(), locations -> onLocations(locations));
    }

    private void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);

        this.googleMap.setOnInfoWindowClickListener(marker -> onInfoWindowClicked(marker));

        // A null frame keeps the default info window; waypoints get the new-delivery contents
        // view, and other markers get null for default contents.
        this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                Object tag = marker.getTag();

                if (tag instanceof CreateDeliveryActivity.Builder) {
                    return getLayoutInflater().inflate(R.layout.new_delivery_info_window, null);
                }
                return null;
            }
        });

        this.googleMap.setOnMapClickListener(position -> addWaypoint(position));

        // Observers start only after the map loads, so queued camera moves wait for a laid-out
        // map.
        this.googleMap.setOnMapLoadedCallback(() -> reloadMarkers());

        // Restores the position saved in onStop.
        this.googleMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                        MapCameraHelper.restoreCameraPosition(getActivity(), this.googleMap)
                )
        );

        // Top and bottom padding keep camera fits clear of the tab bar and the bottom sheet.
        this.googleMap.setPadding(
                0,
                getResources().getDimensionPixelSize(R.dimen.tab_layout_height),
                0,
                getResources().getDimensionPixelSize(R.dimen.bottom_sheet_top_border_height));

        MapCameraHelper.applyMapStyle(getContext(), this.googleMap);
        // The renderer gets the map before the first refresh, so items the presenter pushes can be
        // drawn.
        locationTracker.setGoogleMap(this.googleMap);
        mapPresenter.refresh();
    }

    /**
     * Example: a 1080x1920 view fits the bounds into a 540x960 box with no padding; animated false
     * only animates to the bounds' center.
     */
    private void moveCameraTo(boolean animated, LatLngBounds bounds) {
        if (googleMap == null) {
            return;
        }
        if (animated) {
            int width = requireView().getWidth();
            int height = requireView().getHeight();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width/2, height/2, 0));
        } else {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(bounds.getCenter()));
        }
    }

    @Override
    public void showMember(OrganizationMember locationInfo, LatLng latLng) {
        MapItem item = new MapItem(locationInfo, latLng);
        locationTracker.refreshItem(item);
    }

    @Override
    public void showDelivery(DeliveryMapMarkerData delivery) {
        // The position comes from the delivery's address; the whole delivery data is kept as the
        // item's data.
        MapItem item = new MapItem(delivery,
                delivery.getDelivery().getAddress().getLatLng());
        
        locationTracker.refreshItem(item);
    }

    // Starts listening for location updates and refreshes the map every minute.
    @Override
    public void onStart() {
        super.onStart();
        broadcastManager.registerReceiver(locationReceiver, new IntentFilter(AppSettings.locationServiceTag));
        mapPresenter.attach(this);
        mapPresenter.refresh();
        refreshTimer = new Timer();
        // The first timer refresh comes 30 s after start and then every 60 s; the call above
        // already refreshed once.
        refreshTimer.scheduleAtFixedRate(new RefreshTask(), 30 * 1000, 60 * 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes onStart: stops the timer, detaches the presenter, saves the camera and unregisters the
        // receiver.
        refreshTimer.cancel();
        mapPresenter.clear();
        MapCameraHelper.saveCameraPosition(getActivity(), googleMap);
        broadcastManager.unregisterReceiver(locationReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // If the layout has no map child, no map listeners or observers are set up.
        if (mapFragment == null) {
            return;
        }
        // The child map fragment is not retained, even though this fragment is (see onCreate).
        mapFragment.setRetainInstance(false);

        mapFragment.getMapAsync(readyMap -> onMapReady(readyMap));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.map_frame;
    }

    @Override
    public void showProgress() {
        locationTracker.showProgress();
    }

    @Override
    public void hideProgress() {
        locationTracker.hideProgress();
    }

    @Override
    public void moveCamera(LatLngBounds bounds, boolean animated) {
        // Posting lets any thread request a move; it is applied on the main thread after the map
        // loads, and a newer post replaces a pending one.
        runnableLiveData.postValue(() -> moveCameraTo(animated, bounds));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches onInfoWindowClicked; on success the waypoint is removed, and on
        // any other result it stays.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (selectedMarker != null) {
                selectedMarker.hideInfoWindow();
                selectedMarker.remove();
                selectedMarker = null;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retained instance keeps its fields, including injected dependencies and the
        // renderer, across activity recreation, so onCreate does not run again then.
        setRetainInstance(true);
        // dataSource must already be injected at this point.
        locationTracker = new OrganizationClusterRenderer(requireContext(), dataSource);
    }

    @Override
    public void onDataRefreshed() {
        mapPresenter.refresh();
    }
}
