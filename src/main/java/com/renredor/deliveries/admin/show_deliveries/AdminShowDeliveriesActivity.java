/*
 * Hosts the admin delivery list inside the navigation drawer shell and supplies its layout, root
 * view and title resources. It opens the create-delivery screen preset to the date selected in the
 * filters, logs that launch, and provides a toolbar controller that writes subtitles to the action
 * bar.
 */
package com.renredor.deliveries.admin.show_deliveries;

import android.os.Bundle;
import android.view.View;

import com.renredor.deliveries.NavigationDrawerActivity;
import filter.FilterSource;
import toolbar.ToolbarController;
import toolbar.ToolbarHost;

import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.data.source.RouteDataSource;

public class AdminShowDeliveriesActivity extends NavigationDrawerActivity implements ToolbarHost {

    FilterSource filters;

    RouteDataSource dataSource;

    AdminShowDeliveriesFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.admin_show_deliveries_act;
    }

    @Override
    protected int getRootViewId() {
        return R.id.admin_show_deliveries;
    }

    @Override
    public int getTitleResId() {
        return R.string.admin_menu_item_title;
    }

    public void createDelivery(View v) {

        // Opens the create screen for the filter's selected date, then logs a new_delivery event
        // with referrer "list". The event is logged right after the start call, whether or not a
        // delivery is actually created.
        startActivity(new CreateDeliveryActivity.Builder(this).withDate(filters.getSelectedDate()).build());

        Bundle bundle = new Bundle();
        bundle.putString("referrer", "list");
        analytics.logEvent("new_delivery", bundle);
    }

    @Override
    public ToolbarController getToolbarController() {
        // A new lambda is returned on each call. It writes to the current support action bar,
        // which must be non-null when a subtitle is set.
        return subtitle -> getSupportActionBar().setSubtitle(subtitle);
    }
}
