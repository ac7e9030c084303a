/*
 * Static setters that write the filter state, user context, organization model and data source
 * into the package-private fields of AdminShowDeliveriesFragment. Each is a plain assignment, and
 * all four must have run before the fragment reaches onStart, where deliveriesManager is first
 * used.
 */
package com.renredor.deliveries.admin.show_deliveries;

import filter.DataSourceImpl;
import filter.FilterSource;

import app.organization.OrganizationModel;

import com.renredor.deliveries.UserContext;

/**
 * Assigns injected dependencies to the fields of an {@link AdminShowDeliveriesFragment}.
 */
public final class AdminShowDeliveriesFragmentInjector {

    public static void setFilterState(AdminShowDeliveriesFragment instance, FilterSource filterState) {
        instance.filterState = filterState;
    }

    public static void setPreferences(AdminShowDeliveriesFragment instance, UserContext preferences) {
        instance.preferences = preferences;
    }

    public static void setUserSession(AdminShowDeliveriesFragment instance, OrganizationModel userSession) {
        instance.userSession = userSession;
    }

    public static void setDeliveriesManager(AdminShowDeliveriesFragment instance, DataSourceImpl deliveriesManager) {
        instance.deliveriesManager = deliveriesManager;
    }

}
