/*
 * Static setters that write routeDataSource and restApi straight into a PlacePickerActivity,
 * letting code in other classes supply those dependencies.
 */
package com.renredor.deliveries.ui;

import androidx.annotation.NonNull;

import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.RouteDataSource;

public final class PlacePickerInjector {
    public static void setRouteDataSource(@NonNull PlacePickerActivity target, @NonNull RouteDataSource repository) {
        target.routeDataSource = repository;
    }

    public static void setRestApi(@NonNull PlacePickerActivity target, @NonNull RestApi restApi) {
        target.restApi = restApi;
    }
}
