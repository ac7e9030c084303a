/*
 * Contract for the map's presenter: the fragment asks it to refresh, passes delivery lists in, and
 * reads the route as a list of point lists.
 */
package map;

import com.google.android.gms.maps.model.LatLng;
import com.renredor.deliveries.DataListener;
import com.renredor.deliveries.data.contracts.Delivery;

import java.util.List;

public interface MapPresenter extends DataListener<MapView> {
    void refresh();

    void showDeliveries(List<? extends Delivery> deliveries);

    List<List<LatLng>> getRoute();
}
