// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A map that draws nothing. It keeps what the app sets on it: markers, polylines, the camera,
 * the style, the padding, the my-location switch, the UI settings and the listeners. Camera
 * updates are applied at once and the camera listeners are called synchronously (move started,
 * then idle). The {@code perform...} methods play what a user does on the map and call the
 * listeners the app set, as the real map would.
 *
 * <p>A map handed out by {@link SupportMapFragment} takes its size from the fragment's view; a map
 * made with {@code new GoogleMap()}, or one whose view is not laid out yet, uses the display size.
 */
public final class GoogleMap {
    static final float MIN_ZOOM = 0.0f;
    static final float MAX_ZOOM = 21.0f;

    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int markerCount;
    private int polylineCount;

    private volatile CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), 0.0f);
    private volatile MapStyleOptions mapStyle;
    private volatile boolean myLocationEnabled;
    private volatile int paddingLeft;
    private volatile int paddingTop;
    private volatile int paddingRight;
    private volatile int paddingBottom;
    private volatile boolean loaded;
    private volatile View view;

    private volatile OnCameraMoveStartedListener onCameraMoveStartedListener;
    private volatile OnCameraIdleListener onCameraIdleListener;
    private volatile OnMapClickListener onMapClickListener;
    private volatile OnMapLongClickListener onMapLongClickListener;
    private volatile OnMarkerClickListener onMarkerClickListener;
    private volatile OnMarkerDragListener onMarkerDragListener;
    private volatile OnInfoWindowClickListener onInfoWindowClickListener;
    private volatile InfoWindowAdapter infoWindowAdapter;
    private volatile OnMapLoadedCallback onMapLoadedCallback;

    /** Stand-in only: a map outside any fragment, sized like the display. */
    public GoogleMap() {
    }

    // ---- the real API that the app calls ----

    /** @throws IllegalArgumentException when the options have no position */
    public Marker addMarker(MarkerOptions options) {
        if (options == null) {
            throw new NullPointerException("MarkerOptions must not be null.");
        }
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("Marker position must be set");
        }
        String id;
        synchronized (this) {
            id = "m" + markerCount++;
        }
        Marker marker = new Marker(this, id, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        if (options == null) {
            throw new NullPointerException("PolylineOptions must not be null.");
        }
        String id;
        synchronized (this) {
            id = "pl" + polylineCount++;
        }
        Polyline polyline = new Polyline(id, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Moves the camera at once, then calls the move-started and camera-idle listeners. */
    public void moveCamera(CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /** Same as {@link #moveCamera}: nothing is animated here. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The geometry of the view at the current camera. */
    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight(), density(),
                paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * Keeps the style; null means the default look.
     *
     * @return false when the style is not a JSON array (the style is still kept)
     */
    public boolean setMapStyle(MapStyleOptions style) {
        this.mapStyle = style;
        if (style == null) {
            return true;
        }
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Only a switch here; no location is read. */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        this.onCameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.onMarkerDragListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * The callback runs once, when the map has loaded ({@link #performMapLoaded()}; a
     * SupportMapFragment does that on the main looper after handing the map over). Set on a map
     * that has already loaded, it runs at once.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null && loaded) {
            this.onMapLoadedCallback = null;
            callback.onMapLoaded();
        } else {
            this.onMapLoadedCallback = callback;
        }
    }

    // ---- stand-in only: what a run reads ----

    /** The markers on the map (not removed), in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> live = new ArrayList<>();
        for (Marker marker : markers) {
            if (marker.isRemoved()) {
                markers.remove(marker);
            } else {
                live.add(marker);
            }
        }
        return Collections.unmodifiableList(live);
    }

    /** The polylines on the map (not removed), in the order they were added. */
    public List<Polyline> getPolylines() {
        List<Polyline> live = new ArrayList<>();
        for (Polyline polyline : polylines) {
            if (polyline.isRemoved()) {
                polylines.remove(polyline);
            } else {
                live.add(polyline);
            }
        }
        return Collections.unmodifiableList(live);
    }

    /** The marker whose info window is shown, or null. */
    public Marker getInfoWindowMarker() {
        for (Marker marker : getMarkers()) {
            if (marker.isInfoWindowShown()) {
                return marker;
            }
        }
        return null;
    }

    /**
     * The view the app's InfoWindowAdapter gives for the shown info window: getInfoWindow, else
     * getInfoContents. Null when no window is shown, no adapter is set or the adapter gives none
     * (the default window).
     */
    public View getInfoWindowView() {
        Marker marker = getInfoWindowMarker();
        InfoWindowAdapter adapter = infoWindowAdapter;
        if (marker == null || adapter == null) {
            return null;
        }
        View frame = adapter.getInfoWindow(marker);
        return frame != null ? frame : adapter.getInfoContents(marker);
    }

    /** The style last set, or null. */
    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    /** The padding last set: left, top, right, bottom. */
    public int[] getPadding() {
        return new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
    }

    /** True once {@link #performMapLoaded()} has run. */
    public boolean isMapLoaded() {
        return loaded;
    }

    // ---- stand-in only: what a run plays ----

    /** The map has finished loading: runs the loaded callback, once. */
    public void performMapLoaded() {
        loaded = true;
        OnMapLoadedCallback callback = onMapLoadedCallback;
        onMapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    /** A tap on the map away from markers: closes the shown info window, then the click listener. */
    public void performMapClick(LatLng point) {
        Marker shown = getInfoWindowMarker();
        if (shown != null) {
            shown.hideInfoWindow();
        }
        OnMapClickListener listener = onMapClickListener;
        if (listener != null) {
            listener.onMapClick(point);
        }
    }

    /** A long press on the map away from markers. */
    public void performMapLongClick(LatLng point) {
        OnMapLongClickListener listener = onMapLongClickListener;
        if (listener != null) {
            listener.onMapLongClick(point);
        }
    }

    /**
     * A tap on a marker. Unless the app's marker-click listener returns true, the default
     * follows: the marker's info window opens and the camera moves to the marker.
     *
     * @return what the listener returned (false without one or for a removed marker)
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker == null || marker.isRemoved()) {
            return false;
        }
        OnMarkerClickListener listener = onMarkerClickListener;
        boolean consumed = listener != null && listener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
        return consumed;
    }

    /** A tap on a marker's info window. */
    public void performInfoWindowClick(Marker marker) {
        OnInfoWindowClickListener listener = onInfoWindowClickListener;
        if (listener != null && marker != null && !marker.isRemoved()) {
            listener.onInfoWindowClick(marker);
        }
    }

    /**
     * Drags a draggable marker to {@code to}: drag start, the move, drag, drag end.
     *
     * @return false (and nothing happens) when the marker is not draggable or removed
     */
    public boolean performMarkerDrag(Marker marker, LatLng to) {
        if (marker == null || marker.isRemoved() || !marker.isDraggable()) {
            return false;
        }
        OnMarkerDragListener listener = onMarkerDragListener;
        if (listener != null) {
            listener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (listener != null) {
            listener.onMarkerDrag(marker);
            listener.onMarkerDragEnd(marker);
        }
        return true;
    }

    /** The user pans or zooms: like moveCamera, but the move-started reason is REASON_GESTURE. */
    public void performUserCameraMove(CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_GESTURE);
    }

    // ---- inside the stand-in ----

    private void applyCamera(CameraUpdate update, int reason) {
        if (update == null) {
            throw new NullPointerException("CameraUpdate must not be null.");
        }
        CameraPosition next = update.applyTo(this, camera);
        OnCameraMoveStartedListener started = onCameraMoveStartedListener;
        if (started != null) {
            started.onCameraMoveStarted(reason);
        }
        camera = next;
        OnCameraIdleListener idle = onCameraIdleListener;
        if (idle != null) {
            idle.onCameraIdle();
        }
    }

    void attachView(View view) {
        this.view = view;
    }

    private DisplayMetrics displayMetrics() {
        View v = view;
        return v != null ? v.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    int viewWidth() {
        View v = view;
        return v != null && v.getWidth() > 0 ? v.getWidth() : displayMetrics().widthPixels;
    }

    int viewHeight() {
        View v = view;
        return v != null && v.getHeight() > 0 ? v.getHeight() : displayMetrics().heightPixels;
    }

    float density() {
        float d = displayMetrics().density;
        return d > 0 ? d : 1.0f;
    }

    int paddingLeft() {
        return paddingLeft;
    }

    int paddingTop() {
        return paddingTop;
    }

    int paddingRight() {
        return paddingRight;
    }

    int paddingBottom() {
        return paddingBottom;
    }

    // ---- listener types ----

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** @return true when the app handled the tap, so the default (info window, camera) is skipped */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** Custom info windows: a whole window, or (when that is null) the contents of the default frame. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
