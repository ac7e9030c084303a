/*
 * Presenter contract: listens for map view data and can be told to refresh.
 */
package app.map;

import com.renredor.deliveries.DataListener;

public interface MapPresenter extends DataListener<OrganizationMapView> {
    void refresh();
}
