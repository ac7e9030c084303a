package clustering;

import android.content.Context;

import app.schedule.DeliveriesSource;

import deliveries.ui.DeliveriesLiveData;

import map.IconFactory;

/**
 * The delivery markers of the driver's map: their icons come from the IconFactory, the numbered
 * items from the DeliveriesSource, and the selection from the selected-deliveries LiveData.
 */
public class MapMarkerClusterer {

    private final Context context;
    private final IconFactory iconFactory;
    private final DeliveriesLiveData selectedDeliveries;
    private final DeliveriesSource deliveriesSource;

    public MapMarkerClusterer(Context context, IconFactory iconFactory,
                              DeliveriesLiveData selectedDeliveries,
                              DeliveriesSource deliveriesSource) {
        this.context = context;
        this.iconFactory = iconFactory;
        this.selectedDeliveries = selectedDeliveries;
        this.deliveriesSource = deliveriesSource;
    }
}
