/*
 * Builds route polylines from the driver's active deliveries and hands them to the route lines
 * repository. Once the deliveries load, it lists the stored start point, each delivery address
 * that has an estimated time, and the stored end point. It then requests directions for the first
 * leg and, if there are more points, for the rest from the second point on. Geometries decoded
 * from each response go into one shared list, and that list is passed to the repository. doWork
 * returns success right after starting the delivery request.
 */
package com.renredor.deliveries.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import app.geo.PolylineDecoder;

import com.google.android.gms.maps.model.LatLng;
import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.data.Location;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.Place;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteLinesDrawerWorker extends LongRunningWorker {

    RouteLinesDrawerWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Joins points as longitude,latitude pairs separated by pipes, e.g. two points give
     * "lon1,lat1|lon2,lat2", sent as the coordinates parameter.
     */
    private void fetchPolyLines(List<Place> points, Callback<JsonObject, String> callback) {
        Log.d("RouteLines", String.valueOf(points.size()));
        StringBuilder coordinates = new StringBuilder();
        for (int i = 0; i < points.size(); ++i) {
            if (i > 0) {
                coordinates.append('|');
            }
            coordinates.append(points.get(i).getLongitude());
            coordinates.append(',');
            coordinates.append(points.get(i).getLatitude());
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("coordinates", coordinates.toString());
        restApi.getDirections(data).execute(new CallbackResponseHandler(callback));
    }

    @Override
    public Result doWork() {

        deliveriesRepository.getActiveDriverDeliveries(userContext.getApi().getToken(), new Callback<List<? extends Delivery>, String>() {
            @Override
            public void onSuccess(List<? extends Delivery> data) {

                Location startPoint = routeDataSource.getStartPoint();
                Location endPoint = routeDataSource.getEndPoint();

                // Without both a stored start and end point no route is built and the repository
                // is not touched.
                if (startPoint != null && endPoint != null) {

                    List<Place> items = new ArrayList<>();
                    items.add(startPoint);
                    for (Delivery delivery : data) {
                        // Deliveries lacking an estimated time are left out of the route.
                        if (delivery.getEstimatedTime() == null) {
                            continue;
                        }
                        items.add(delivery.getAddress());
                    }
                    items.add(endPoint);

                    List<List<LatLng>> polyLines = new ArrayList<>();
                    Callback<JsonObject, String> routeResponseCallback = new Callback<JsonObject, String>() {
                        @Override
                        public void onSuccess(JsonObject data) {
                            if (data == null) {
                                return;
                            }

                            // Each route's geometry string is decoded into a LatLng list and
                            // appended, so both legs land in the same list.
                            for (JsonElement item : data.getAsJsonArray("routes")) {
                                String geometry = item.getAsJsonObject().get("geometry").getAsString();

                                List<LatLng> polyLine = PolylineDecoder.decode(geometry);
                                polyLines.add(polyLine);
                            }
                        }

                        @Override
                        public void onFail(String error) {
                        }
                    };

                    // Example: start, two deliveries and end make four items; the first request
                    // covers items 0 to 1 and the second items 1 to 3.
                    List<Place> routePoints = items.subList(0, 2);
                    fetchPolyLines(routePoints, routeResponseCallback);

                    if (items.size() > 2) {
                        fetchPolyLines(items.subList(1, items.size()), routeResponseCallback);
                    }

                    Log.d("RouteLines", "setPolyLines");
                    routeLinesRepository.setPolyLines(polyLines);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });

        return Result.success();
    }

}
