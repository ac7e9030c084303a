package clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.schedule.DataObserver;
import app.schedule.DeliveriesSource;
import app.schedule.DeliveryItem;

import deliveries.ui.DeliveriesLiveData;

import map.IconFactory;
import map.MarkerIcons;

import mapcontrol.DeliverySelectedEvent;

/**
 * The delivery markers of the driver's map: their icons come from the IconFactory, the numbered
 * items from the DeliveriesSource, and the selection from the selected-deliveries LiveData.
 */
public class MapMarkerClusterer implements DataObserver {

    private final Context context;
    private final IconFactory iconFactory;
    private final DeliveriesLiveData selectedDeliveries;
    private final DeliveriesSource deliveriesSource;
    private final List<Marker> markers = new ArrayList<>();
    private GoogleMap map;

    public MapMarkerClusterer(Context context, IconFactory iconFactory,
                              DeliveriesLiveData selectedDeliveries,
                              DeliveriesSource deliveriesSource) {
        this.context = context;
        this.iconFactory = iconFactory;
        this.selectedDeliveries = selectedDeliveries;
        this.deliveriesSource = deliveriesSource;
    }

    public void setMap(GoogleMap map) {
        this.map = map;
        onChanged();
    }

    /**
     * Follows the numbered deliveries: the markers are drawn again on each change until
     * stopTracking.
     */
    public void startTracking() {
        deliveriesSource.addObserver(this);
        onChanged();
    }

    public void stopTracking() {
        deliveriesSource.removeObserver(this);
    }

    /**
     * The delivery becomes the selection, which the map and the selected list follow.
     */
    public void dispatch(DeliverySelectedEvent event) {
        selectedDeliveries.setValue(Collections.singletonList(event.getDelivery()));
    }

    /**
     * One marker per numbered delivery, at its address, showing its number; nothing without a map.
     */
    @Override
    public void onChanged() {
        if (map == null) {
            return;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (DeliveryItem item : deliveriesSource.getItems()) {
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(item.getDelivery().getAddress().getLatLng())
                    .icon(iconFactory.getIcon(item.getIndex(), MarkerIcons.Kind.Round)));
            marker.setTag(item.getDelivery());
            markers.add(marker);
        }
    }
}
