// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment whose view is an empty FrameLayout and which hands over one {@link GoogleMap} for its
 * whole life. It can be placed in a layout as
 * {@code <fragment android:name="com.google.android.gms.maps.SupportMapFragment" .../>}.
 *
 * <p>{@link #getMapAsync} callbacks are posted on the main looper once the fragment's view exists
 * (at once if it already does); after they have run, the map's loaded callback is posted as well.
 */
public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;
    private boolean deliveryPosted;

    public SupportMapFragment() {
    }

    /** @throws IllegalStateException when not called on the main thread */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        pending.add(callback);
        if (getView() != null) {
            postDelivery();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getGoogleMap().attachView(view);
        if (!pending.isEmpty()) {
            postDelivery();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        pending.clear();
        deliveryPosted = false;
        super.onDestroy();
    }

    /** Stand-in only: this fragment's map (the one getMapAsync hands over). */
    public GoogleMap getGoogleMap() {
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }

    private void postDelivery() {
        if (!deliveryPosted) {
            deliveryPosted = true;
            handler.post(this::deliver);
        }
    }

    private void deliver() {
        deliveryPosted = false;
        View view = getView();
        if (view == null) {
            // The view went away before the post ran; the callbacks wait for the next view.
            return;
        }
        GoogleMap googleMap = getGoogleMap();
        googleMap.attachView(view);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(googleMap);
        }
        if (!googleMap.isMapLoaded()) {
            handler.post(() -> {
                if (getView() != null) {
                    googleMap.performMapLoaded();
                }
            });
        }
    }
}
