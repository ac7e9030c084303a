/*
 * Static setters that write the fragment, the route data source and the filter source into the
 * fields of an AdminShowDeliveriesActivity. Each is a plain assignment with no null check, and the
 * three calls do not depend on one another.
 */
package com.renredor.deliveries.admin.show_deliveries;

import filter.FilterSource;

import com.renredor.deliveries.data.source.RouteDataSource;

/**
 * Assigns injected dependencies to the fields of an {@link AdminShowDeliveriesActivity}.
 */
public final class AdminShowDeliveriesActivityInjector {

    public static void setFragment(AdminShowDeliveriesActivity instance, AdminShowDeliveriesFragment fragment) {
        instance.fragment = fragment;
    }

    public static void setRouteDataSource(AdminShowDeliveriesActivity instance, RouteDataSource routeDataSource) {
        instance.dataSource = routeDataSource;
    }

    public static void setFilterState(AdminShowDeliveriesActivity instance, FilterSource filters) {
        instance.filters = filters;
    }
}
