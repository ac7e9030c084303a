/*
 * Operations a presenter calls to draw on the map: start and end markers, camera bounds, route
 * lines, delivery selection, and turning tracking on or off.
 */
package map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.contracts.Delivery;

import app.schedule.DataObserver;

import java.util.List;

public interface MapView extends DataObserver {
    /**
     * EMPTY implements every method as a no-op, so holding it in place of a real view makes all
     * calls do nothing.
     */
    MapView EMPTY = new MapView() {
        @Override
        public void onChanged() {
        }

        @Override
        public void showEndPoint(Location endPoint) {
        }

        @Override
        public void startTracking() {
        }

        @Override
        public void stopTracking() {
        }

        @Override
        public void showBounds(LatLngBounds latLngBounds, boolean z) {
        }

        @Override
        public void showRoute(List<List<LatLng>> list) {
        }

        @Override
        public void openDelivery(Delivery delivery) {
        }

        @Override
        public void showStartPoint(Location startPoint) {
        }
    };

    void showEndPoint(Location endPoint);

    void startTracking();

    void stopTracking();

    void showBounds(LatLngBounds bounds, boolean animate);

    /**
     * DeliveryMapFragment draws each inner list as its own line.
     */
    void showRoute(List<List<LatLng>> route);

    void openDelivery(Delivery delivery);

    void showStartPoint(Location startPoint);
}
