/*
 * Describes the state of a route: a start Location and an end Location, each with an optional
 * error message, a flag for whether the start came from GPS, checks on the waypoints, and a
 * loadRoute action.
 */
package com.renredor.deliveries.data.source;

import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Place;

public interface RouteDataSource {

    boolean isStartPointSetFromGps();

    void setIsStartPointSetFromGps(boolean isStartPointSetFromGps);

    boolean waypointsAreValid();

    boolean waypointsSpecified();

    Location getStartPoint();

    String getStartPointError();

    void setStartPoint(Location startPoint);

    void setStartPointError(String startPointError);

    /**
     * Each endpoint has overloads that accept either a Place or a Location.
     */
    void setStartPoint(Place startPlacemark);

    Location getEndPoint();

    void setEndPoint(Location endPoint);

    void setEndPoint(Place place);

    String getEndPointError();

    void setEndPointError(String endPointError);

    void analyzeErrorResponse(ApiError apiError);

    void loadRoute();
}
