/*
 * Exposes route start and end points for data binding, reading and writing them through a
 * RouteDataSource; only the selected index lives in this object. Each point setter stores the
 * point, clears its error and notifies bound views in one step.
 */
package app.navigation;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import com.renredor.deliveries.data.contracts.Place;
import com.renredor.deliveries.data.source.RouteDataSource;

public class RouteViewModel extends BaseObservable {
    @NonNull
    private final RouteDataSource routeDataSource;
    /**
     * Held only here, not in routeDataSource, and its setter sends no change notification.
     */
    private int selectedIndex;

    public RouteViewModel(@NonNull RouteDataSource routeDataSource) {
        this.routeDataSource = routeDataSource;
    }

    /**
     * Reads the data source on each call; a null end point gives a null address rather than an
     * exception.
     */
    public String getEndPointAddress() {
        if (routeDataSource.getEndPoint() == null) {
            return null;
        }
        return routeDataSource.getEndPoint().getFormattedAddress();
    }

    public String getEndPointError() {
        return routeDataSource.getEndPointError();
    }

    public String getStartPointAddress() {
        if (routeDataSource.getStartPoint() == null) {
            return null;
        }
        return routeDataSource.getStartPoint().getFormattedAddress();
    }

    public String getStartPointError() {
        return routeDataSource.getStartPointError();
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isStartPointFromGps() {
        return routeDataSource.isStartPointSetFromGps();
    }

    public void setEndPoint(Place point) {
        routeDataSource.setEndPoint(point);
        routeDataSource.setEndPointError(null);
        notifyPropertyChanged(0);
    }

    public void setStartPointFromLocation(Location location) {
        // Keeps only latitude and longitude, passing null as the third argument, and marks the
        // start point as GPS-derived.
        setStartPointAndGpsFlag(new com.renredor.deliveries.data.Location(location.getLatitude(), location.getLongitude(), null), true);
    }

    public void setStartPoint(Place point) {
        setStartPointAndGpsFlag(point, false);
    }

    /**
     * All three data-source writes happen before the notification, so bound views see a matching
     * point, error and GPS flag.
     */
    public void setStartPointAndGpsFlag(Place point, boolean fromGps) {
        routeDataSource.setStartPoint(point);
        routeDataSource.setStartPointError(null);
        routeDataSource.setIsStartPointSetFromGps(fromGps);
        notifyPropertyChanged(0);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
