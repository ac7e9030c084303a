/*
 * Connects a MapView to three sources: it draws the start and end points from RouteDataSource on
 * refresh, frames a set of deliveries by their addresses, and while attached forwards
 * DeliveriesSource changes and RouteLinesRepository's LiveData to the view. The view field starts
 * as MapView.EMPTY and goes back to it on clear, so calls made while detached reach that
 * placeholder.
 */
package map;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.RouteDataSource;

import java.util.Collections;
import java.util.List;

import app.schedule.DeliveriesSource;

/**
 * The driver's map presenter: the route's start and end points, the route lines, and the bounds
 * of the selected deliveries. While a view is attached it follows the numbered deliveries and the
 * route lines.
 */
public class MapPresenterImpl implements MapPresenter {

    private final RouteDataSource routeDataSource;
    private final RouteLinesRepository routeLinesRepository;
    private final DeliveriesSource deliveriesSource;
    private MapView view = MapView.EMPTY;
    /**
     * Reads the view field when each update arrives, so after clear the lines go to MapView.EMPTY;
     * keeping one observer instance lets clear remove exactly what attach added.
     */
    private final Observer<List<List<LatLng>>> routeObserver = route -> view.showRoute(route);

    public MapPresenterImpl(RouteDataSource routeDataSource, RouteLinesRepository routeLinesRepository,
                            DeliveriesSource deliveriesSource) {
        this.routeDataSource = routeDataSource;
        this.routeLinesRepository = routeLinesRepository;
        this.deliveriesSource = deliveriesSource;
    }

    @Override
    public void attach(MapView view) {
        // observeForever has no lifecycle owner, so the observer stays until clear removes it; as
        // a LiveData call it must run on the main thread.
        this.view = view;
        deliveriesSource.addObserver(view);
        routeLinesRepository.getRoute().observeForever(routeObserver);
        view.startTracking();
    }

    @Override
    public void clear() {
        view.stopTracking();
        routeLinesRepository.getRoute().removeObserver(routeObserver);
        // Only the view attached last is unregistered, so each attach needs a clear before the
        // next one.
        deliveriesSource.removeObserver(view);
        view = MapView.EMPTY;
    }

    @Override
    public void refresh() {
        if (routeDataSource.getStartPoint() != null) {
            view.showStartPoint(routeDataSource.getStartPoint());
        }
        if (routeDataSource.getEndPoint() != null) {
            view.showEndPoint(routeDataSource.getEndPoint());
        }
    }

    /**
     * Moves the camera to the bounds of the deliveries' addresses; an empty list moves nothing.
     */
    @Override
    public void showDeliveries(List<? extends Delivery> deliveries) {
        // LatLngBounds.Builder.build throws when no point was included, hence the early return.
        if (deliveries.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (Delivery delivery : deliveries) {
            bounds.include(delivery.getAddress().getLatLng());
        }
        view.showBounds(bounds.build(), true);
    }

    @Override
    public List<List<LatLng>> getRoute() {
        List<List<LatLng>> route = routeLinesRepository.getRoute().getValue();
        // Until the first postValue reaches the LiveData it holds null, and an empty list is
        // returned instead.
        return route != null ? route : Collections.emptyList();
    }
}
