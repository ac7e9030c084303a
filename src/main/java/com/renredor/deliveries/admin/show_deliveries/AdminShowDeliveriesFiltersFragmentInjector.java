/*
 * Static setters that write an AppExecutors value, a filter source and a filter presenter into the
 * router, chipSource and presenter fields of an AdminShowDeliveriesFiltersFragment. Each is a
 * plain assignment with no null check, so the calls can run in any order.
 */
package com.renredor.deliveries.admin.show_deliveries;

import filter.FilterPresenter;
import filter.FilterSource;

import executors.AppExecutors;

/**
 * Assigns injected dependencies to the fields of an {@link AdminShowDeliveriesFiltersFragment}.
 */
public final class AdminShowDeliveriesFiltersFragmentInjector {

    public static void setRouter(AdminShowDeliveriesFiltersFragment instance, AppExecutors router) {
        instance.router = router;
    }

    public static void setChipSource(AdminShowDeliveriesFiltersFragment instance, FilterSource chipSource) {
        instance.chipSource = chipSource;
    }

    public static void setPresenter(AdminShowDeliveriesFiltersFragment instance, FilterPresenter presenter) {
        instance.presenter = presenter;
    }
}
