/*
 * View contract the presenter drives: show members and deliveries, toggle progress and move the
 * camera, plus the data source observer callback it inherits.
 */
package app.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.renredor.deliveries.data.OrganizationMember;
import com.renredor.deliveries.data.contracts.DeliveryMapMarkerData;
import com.renredor.deliveries.data.source.DeliveriesDataSource;

public interface OrganizationMapView extends DeliveriesDataSource.LocalDataSourceLifecycleObserver {

    /**
     * Every method of this instance is empty, so calls on it have no effect.
     */
    OrganizationMapView EMPTY = new OrganizationMapView() {
        @Override
        public void showMember(OrganizationMember locationInfo, LatLng latLng) {
        }

        @Override
        public void showDelivery(DeliveryMapMarkerData delivery) {

        }

        @Override
        public void showProgress() {
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void moveCamera(LatLngBounds bounds, boolean animated) {
        }

        @Override
        public void onDataRefreshed() {
        }
    };


    void showMember(OrganizationMember locationInfo, LatLng latLng);

    void showDelivery(DeliveryMapMarkerData delivery);

    void showProgress();

    void hideProgress();

    /**
     * In the fragment, animated true fits the camera to the bounds and false only centers on them.
     */
    void moveCamera(LatLngBounds bounds, boolean animated);
}
