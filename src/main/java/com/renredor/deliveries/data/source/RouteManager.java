/*
 * Holds a route's start and end locations and one validation message per point, and turns a
 * complete pair into a background route job. Callers set points directly or from a Place, pass
 * server errors to analyzeErrorResponse, and check waypointsAreValid before loadRoute, since
 * loadRoute itself only checks that both points exist. Setting the start first also fills an empty
 * end, so both fields share one Location until the end is set on its own. All state sits in plain
 * fields with no synchronization.
 */
package com.renredor.deliveries.data.source;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.common.base.Joiner;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Place;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.workers.RouteUpdateWorker;

import java.util.concurrent.TimeUnit;

public class RouteManager implements RouteDataSource{
    /**
     * Only stored and returned by its getter; nothing in this class reads it when building a
     * route.
     */
    private boolean isStartingPointFromGps;
    private Location startPoint;
    private String startPointError;
    private Location endPoint;
    private String endPointError;
    private final UserContext userContext;

    RouteManager(UserContext userContext) {
        this.userContext = userContext;
    }

    @Override
    public void analyzeErrorResponse(ApiError errorResponse) {
        // If a lookup throws, the exception is only printed. A failure on start_point leaves both
        // messages untouched, and a failure on end_point keeps the new start message but leaves
        // the old end message in place.
        try {
            // Each point's messages are joined one per line, so ["too far", "not reachable"]
            // becomes two lines of text. A missing key resets that message to null, which
            // waypointsAreValid treats as no error.
            startPointError = (errorResponse.getErrors().containsKey("start_point")) ? Joiner.on("\n").join(errorResponse.getErrors().get("start_point")) : null;
            endPointError = (errorResponse.getErrors().containsKey("end_point")) ? Joiner.on("\n").join(errorResponse.getErrors().get("end_point")) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Location getEndPoint() {
        return endPoint;
    }

    @Override
    public String getEndPointError() {
        return endPointError;
    }

    @Override
    public Location getStartPoint() {
        return startPoint;
    }

    @Override
    public String getStartPointError() {
        return startPointError;
    }

    @Override
    public boolean isStartPointSetFromGps() {
        return isStartingPointFromGps;
    }

    @Override
    public void loadRoute() {
        // validation
        if (getStartPoint() == null || getEndPoint() == null)
            return;

        // build data
        Data inputData = new Data.Builder()
                .putString("date", userContext.getApi().getToken())
                .putString("start_point.latitude", String.valueOf(getStartPoint().getLatitude()))
                .putString("start_point.longitude", String.valueOf(getStartPoint().getLongitude()))
                .putString("end_point.latitude", String.valueOf(getEndPoint().getLatitude()))
                .putString("end_point.longitude", String.valueOf(getEndPoint().getLongitude()))
                .build();

        // make a request
        OneTimeWorkRequest loadRequest = new OneTimeWorkRequest
                .Builder(RouteUpdateWorker.class)
                .setInitialDelay(1, TimeUnit.SECONDS)
                .setInputData(inputData)
                .build();

        // The work is unique, named after the worker class, and uses REPLACE, so a new call
        // cancels any pending or running route job. Several calls made within the one-second
        // initial delay collapse into the last one.
        WorkManager.getInstance().beginUniqueWork(
                RouteUpdateWorker.class.getSimpleName(),
                ExistingWorkPolicy.REPLACE,
                loadRequest
                ).enqueue();

    }

    @Override
    public void setEndPoint(Location endPoint) {
        this.endPoint = endPoint;
    }

    @Override
    public void setEndPoint(Place place) {
        this.setEndPoint(new Location(
                place.getLatLng().latitude,
                place.getLatLng().longitude,
                place.getFormattedAddress()
        ));
    }

    @Override
    public void setEndPointError(String endPointError) {
        this.endPointError = endPointError;
    }

    @Override
    public void setIsStartPointSetFromGps(boolean isStartPointSetFromGps) {
        this.isStartingPointFromGps = isStartPointSetFromGps;
    }

    @Override
    public void setStartPoint(Location startPoint) {
        this.startPoint = startPoint;
        // Only an unset end is filled. Setting end then start keeps the chosen end, while setting
        // start then end replaces the copied start.
        if (this.endPoint == null)
            this.setEndPoint(startPoint);  // setting same coordinates around start and end
    }

    @Override
    public void setStartPoint(Place place) {
        this.setStartPoint(new Location(
                place.getLatLng().latitude,
                place.getLatLng().longitude,
                place.getFormattedAddress()
        ));
    }

    @Override
    public void setStartPointError(String startPointError) {
        this.startPointError = startPointError;
    }

    @Override
    public boolean waypointsAreValid() {
        return waypointsSpecified()
                && getStartPointError() == null
                && getEndPointError() == null;
    }

    @Override
    public boolean waypointsSpecified() {
        return startPoint != null && endPoint != null;
    }
}
