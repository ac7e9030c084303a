/*
 * Shows deliveries, the planned route, start and end points and a user-placed waypoint on a Google
 * map, turning the presenter's calls into markers, lines and camera moves. Dependencies are
 * assigned from outside and deliveriesSource is already read in onCreate. onViewCreated then asks
 * the child SupportMapFragment for the map asynchronously, and onMapReady wires the listeners,
 * restores the saved camera and draws the current route. The presenter is attached in onResume and
 * cleared in onPause, alongside the location receiver's registration. Camera moves pass through a
 * LiveData queue that is observed only once the map has loaded, and a long press creates a
 * draggable waypoint whose info window opens the delivery creation screen.
 */
package map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.renredor.deliveries.R;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.contracts.Delivery;

import app.schedule.DataObserver;
import app.settings.AppSettings;

import base.BaseFragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import deliveries.ui.DeliveriesLiveData;

import clustering.MapMarkerClusterer;

import mapcontrol.DeliverySelectedEvent;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import util.Toasts;

import java.util.ArrayList;
import java.util.List;

public class DeliveryMapFragment extends BaseFragment implements DataObserver, MapView {

    /**
     * Fields without private are assigned by DeliveryMapFragmentInjector. deliveriesSource is read
     * in onCreate, and presenter, markerFactory and broadcastManager in onResume, so all must be
     * set before those run.
     */
    LocalBroadcastManager broadcastManager;
    MapPresenter presenter;
    /**
     * Null until onMapReady; the draw methods check it, so their calls before that point do
     * nothing.
     */
    private GoogleMap googleMap;
    DeliveriesLiveData deliveriesSource;
    MapMarkerClusterer mapController;
    SupportMapFragment mapFragment;
    IconFactory markerFactory;
    UserContext appSettings;
    /**
     * Holds the latest pending camera move. LiveData keeps only its last value, so if several
     * bounds are requested before the map loads, only the last one runs once onMapLoaded starts
     * observing. setValue must be called on the main thread.
     */
    private final MutableLiveData<Runnable> mainThreadQueue = new MutableLiveData<>();
    /**
     * Created lazily by showStartPoint and showEndPoint, and reset to null in onMapReady so that a
     * new map gets its own markers.
     */
    private Marker endMarker;
    private Marker startMarker;
    /**
     * At most one waypoint exists at a time; its tag carries the builder used to open the creation
     * screen.
     */
    private Marker waypointMarker;
    private BitmapDescriptor waypointIcon;
    /**
     * Route lines currently on the map, kept so that clearPolylines can remove them before a
     * redraw or on pause.
     */
    private final List<Polyline> polylines = new ArrayList<>();
    private final LocationReceiver locationReceiver = new LocationReceiver();

    /**
     * Reacts to the location broadcasts registered in onResume. The first non-null location turns
     * on the map's my-location layer and button; later ones find it already on and change nothing.
     */
    class LocationReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("MissingPermission")
        public void onReceive(Context context, Intent intent) {
            Log.d("Location Receiver", "receiving");
            android.location.Location newLoc = (android.location.Location) intent.getParcelableExtra(android.location.Location.class.getName());
            // Broadcasts without a location extra are ignored.
            if (newLoc == null) return;
            if (googleMap != null && !googleMap.isMyLocationEnabled()) {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            }
        }
    }

    /**
     * Null lists from the LiveData are dropped; any other list, an empty one included, goes to the
     * presenter.
     */
    private void onDeliveriesChanged(List<? extends Delivery> deliveries) {
        if (deliveries != null)
            presenter.showDeliveries(deliveries);
    }

    /**
     * Any camera movement hides the soft keyboard.
     */
    private void onCameraMoveStarted(int reason) {
        Toasts.hideKeyboard(getView());
    }

    // runs the camera moves queued while the map was not ready
    private void onMapLoaded(LifecycleOwner owner) {
        // Observing with the view's lifecycle owner delivers the value already queued right away,
        // delivers later values only while that view is active, and removes the observer with the
        // view.
        mainThreadQueue.observe(owner, run -> runIfNotNull(run));
    }

    private void onMapLongClick(LatLng latLng) {
        if (waypointIcon == null) {
            waypointIcon = markerFactory.getIcon(null, MarkerIcons.Kind.NewWaypoint);
        }
        // Only one waypoint is kept, so a new long press removes the previous marker and its
        // window before adding the next.
        if (waypointMarker != null) {
            waypointMarker.hideInfoWindow();
            waypointMarker.remove();
            waypointMarker = null;
        }
        MarkerOptions options = new MarkerOptions().position(latLng).draggable(true).icon(waypointIcon);
        waypointMarker = googleMap.addMarker(options);

        // The builder is stored as the marker's tag rather than launched now. onMarkerClicked
        // reads it when the info window is tapped, and the info window adapter picks the custom
        // layout because of this tag type.
        CreateDeliveryActivity.Builder builder = new CreateDeliveryActivity.Builder(getContext())
                .withPlacePicker(true)
                .withDate(appSettings.getApi().getSelectedDate())
                .withLatLng(waypointMarker.getPosition());
        waypointMarker.setTag(builder);
        waypointMarker.showInfoWindow();
    }

    /**
     * Info window taps arrive here. Only waypoint markers carry a builder, so a tap on any other
     * marker's window does nothing. The position is read again so that a waypoint dragged after
     * creation opens the screen at its new place; request code 1 is matched in onActivityResult.
     */
    private void onMarkerClicked(Marker marker) {
        Object tag = marker.getTag();
        if (tag instanceof CreateDeliveryActivity.Builder) {
            startActivityForResult(((CreateDeliveryActivity.Builder) tag).withLatLng(marker.getPosition()).build(), 1);
        }
    }

    private static void runIfNotNull(Runnable run) {
        if (run != null) {
            run.run();
        }
    }

    /**
     * Runs once the child map is ready. owner is the view lifecycle captured in onViewCreated and
     * is passed on to onMapLoaded.
     */
    private void onMapReady(LifecycleOwner owner, GoogleMap map) {
        Log.d("MAP", this.toString() + " onMapReady");
        googleMap = map;
        // Markers from any earlier map instance are forgotten, so showStartPoint and showEndPoint
        // add fresh ones to this map.
        startMarker = null;
        endMarker = null;

        //google maps UI settings
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        //listeners
        googleMap.setOnCameraMoveStartedListener(this::onCameraMoveStarted);
        googleMap.setOnInfoWindowClickListener(this::onMarkerClicked);
        // A delivery marker's tag is its delivery; the tap selects it and the default action runs.
        googleMap.setOnMarkerClickListener(marker -> {
            if (marker.getTag() instanceof Delivery) {
                openDelivery((Delivery) marker.getTag());
            }
            return false;
        });
        // Only waypoint markers get the custom layout. Returning null from both methods for every
        // other marker leaves the default window in place.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                if (marker.getTag() instanceof CreateDeliveryActivity.Builder) {
                    View v = getLayoutInflater().inflate(R.layout.new_delivery_info_window, null);
                    return v;
                }
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        googleMap.setOnMapLoadedCallback(() -> onMapLoaded(owner));
        googleMap.setOnMapLongClickListener(this::onMapLongClick);
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Only the waypoint is handled, and only when its window was open, in which case
                // the window is shown again after the move.
                if (waypointMarker != null && waypointMarker.getId().equals(marker.getId()) && waypointMarker.isInfoWindowShown()) {
                    waypointMarker.showInfoWindow();
                }
            }
        });

        //map view setup
        googleMap.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_sheet_peek_height));
        // Restores the position saved on the last pause, or latitude 0, longitude 0 at zoom 0 when
        // nothing was saved.
        CameraPosition position = MapCameraHelper.restoreCameraPosition(getActivity(), googleMap);
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));

        //set app theme
        MapCameraHelper.applyMapStyle(getContext(), googleMap);
        // The map is stored in googleMap and handed to the clusterer before the presenter
        // refreshes, so the presenter's draw calls find it non-null.
        mapController.setMap(googleMap);
        //presenter setup
        presenter.refresh();
        showRoute(presenter.getRoute());
    }

    /**
     * Each resume re-attaches the presenter and redraws the route. If the map is not ready yet,
     * showRoute only clears the old lines, and onMapReady draws the route later.
     */
    @Override
    public void onResume() {
        super.onResume();
        waypointIcon = markerFactory.getIcon(null, MarkerIcons.Kind.NewWaypoint);
        presenter.attach(this);
        presenter.refresh();
        showRoute(presenter.getRoute());
        // Paired with unregisterReceiver in onPause.
        broadcastManager.registerReceiver(locationReceiver, new IntentFilter(AppSettings.locationServiceTag));
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the map never became ready, googleMap is null, the helper's catch logs the failure,
        // and no position is saved.
        MapCameraHelper.saveCameraPosition(getActivity(), googleMap);
        presenter.clear();
        clearPolylines();
        broadcastManager.unregisterReceiver(locationReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("MAP", "onViewCreated");
        LifecycleOwner owner = getViewLifecycleOwner();
        mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // Without the child map fragment in the layout, the map is never requested and every draw
        // call stays a no-op.
        if (mapFragment != null) {
            mapFragment.getMapAsync(map -> onMapReady(owner, map));
        }

    }

    /**
     * Nothing is drawn or queued while the map is not ready. The marker is created once per map and
     * only moved afterwards.
     */
    @Override
    public void showStartPoint(Location startPoint) {
        if (googleMap != null) {
            if (startMarker == null) {
                MarkerOptions options = new MarkerOptions()
                        .icon(markerFactory.getIcon(null, MarkerIcons.Kind.StartPoint))
                        .position(startPoint.getLatLng());
                startMarker = googleMap.addMarker(options);
            }
            startMarker.setPosition(startPoint.getLatLng());
        }
    }

    @Override
    public void showEndPoint(Location endPoint) {
        // Works like showStartPoint: one marker per map, moved on later calls.
        if (googleMap != null) {
            if (endMarker == null) {
                MarkerOptions options = new MarkerOptions()
                        .icon(markerFactory.getIcon(null, MarkerIcons.Kind.EndPoint))
                        .position(endPoint.getLatLng());
                endMarker = googleMap.addMarker(options);
            }
            endMarker.setPosition(endPoint.getLatLng());
        }
    }

    @Override
    public void startTracking() {
        mapController.startTracking();
    }

    @Override
    public void stopTracking() {
        mapController.stopTracking();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the existing view when one is already set instead of inflating a second layout.
        return getView() != null ? getView() : inflater.inflate(R.layout.map_frame, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MAP", "onDestroy");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.d("MAP", "finalize");
    }

    /**
     * Removes each stored line from the map and then forgets them all; with an empty list it does
     * nothing.
     */
    public void clearPolylines() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    @Override
    public void showBounds(LatLngBounds boundsToShow, boolean animated) {
        // Queued rather than run directly, so it waits until the map has loaded; see
        // mainThreadQueue.
        mainThreadQueue.setValue(() -> moveCamera(animated, boundsToShow));
    }

    /**
     * The animated path fits the whole bounds with 100 px of padding. The other path only
     * recenters on the bounds' center and keeps the current zoom.
     */
    private void moveCamera(boolean animated, LatLngBounds r) {
        if (googleMap != null)
            if (animated) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(r, 100));
            } else googleMap.animateCamera(CameraUpdateFactory.newLatLng(r.getCenter()));
    }

    @Override
    public void showRoute(List<List<LatLng>> routeSteps) {
        // Old lines are removed first, even when the map is null, so a redraw never stacks lines.
        clearPolylines();
        int width = getResources().getDimensionPixelOffset(R.dimen.polyline_width);
        int clrFirst = getResources().getColor(R.color.polyline_first_step_color);
        int clrRecent = getResources().getColor(R.color.polyline_recent_steps_color);
        if (googleMap != null)
            for (int i = 0; i < routeSteps.size(); i++) {
                Polyline polyline = googleMap.addPolyline(
                        new PolylineOptions()
                                .addAll(routeSteps.get(i))
                                .width(width)
                                .color(i > 0 ? clrRecent : clrFirst));
                polylines.add(polyline);
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the creation screen started in onMarkerClicked removes the
        // waypoint; any other result keeps it on the map.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (waypointMarker != null) {
                    waypointMarker.hideInfoWindow();
                    waypointMarker.remove();
                    waypointMarker = null;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChanged() {
        Log.d("MAP", "onTimeLineDataRefreshed");
        presenter.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MAP", "onCreate");
        // Observes with the fragment's own lifecycle, so the subscription outlives view recreation
        // and is removed when the fragment is destroyed.
        this.deliveriesSource.observe(this, this::onDeliveriesChanged);
    }

    @Override
    public void openDelivery(Delivery delivery) {
        mapController.dispatch(new DeliverySelectedEvent(delivery));
    }
}
