/*
 * Hands the activity its RestApi, which onCreate then gives to the heat-map loader builder.
 */
package com.renredor.deliveries.calendar;

import com.renredor.deliveries.data.networking.RestApi;

public final class CalendarActivityInjector {
    public static void inject(CalendarHeatMapActivity activity, RestApi restApi) {
        activity.restApi = restApi;
    }
}
