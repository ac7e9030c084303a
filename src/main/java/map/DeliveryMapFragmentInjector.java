/*
 * Assigns each dependency of DeliveryMapFragment directly to its package-private field, one static
 * setter per field. The fragment reads these fields in onCreate, onResume and onMapReady, so every
 * setter has to run before onCreate. The setters do no checks and store whatever they are given,
 * null included.
 */
package map;

import com.renredor.deliveries.UserContext;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import deliveries.ui.DeliveriesLiveData;

import clustering.MapMarkerClusterer;

public final class DeliveryMapFragmentInjector {
    public static void setBroadcastManager(
            DeliveryMapFragment instance, LocalBroadcastManager broadcastManager) {
        instance.broadcastManager = broadcastManager;
    }

    public static void setDeliveriesSource(
            DeliveryMapFragment instance, DeliveriesLiveData deliveriesSource) {
        instance.deliveriesSource = deliveriesSource;
    }

    public static void setMapController(
            DeliveryMapFragment instance, MapMarkerClusterer mapController) {
        instance.mapController = mapController;
    }

    public static void setMarkerFactory(
            DeliveryMapFragment instance, IconFactory markerFactory) {
        instance.markerFactory = markerFactory;
    }

    public static void setPresenter(
            DeliveryMapFragment instance, MapPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void setAppSettings(
            DeliveryMapFragment instance, UserContext appSettings) {
        instance.appSettings = appSettings;
    }
}
