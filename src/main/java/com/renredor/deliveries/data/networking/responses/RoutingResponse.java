/*
 * Routing reply with a raw distance number and a list of route points.
 */
package com.renredor.deliveries.data.networking.responses;

import com.renredor.deliveries.data.Distance;
import com.renredor.deliveries.data.RoutePoint;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoutingResponse extends BaseResponse {

    @SerializedName("distance")
    private double distance;

    /**
     * Route points are read from the estimated_time key.
     */
    @SerializedName("estimated_time")
    private List<RoutePoint> routePoints;

    /**
     * Builds a new Distance from the raw double on every call.
     */
    public Distance getDistance() {
        return new Distance(distance);
    }

    public List<RoutePoint> getRoutePoints() {
        return routePoints;
    }
}
