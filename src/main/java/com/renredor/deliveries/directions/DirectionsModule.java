/*
 * Holds the factory method that builds the directions adapter from its five dependencies. It is
 * static, so callers such as DirectionsAdapterFactory use it without an instance of this abstract
 * class.
 */
package com.renredor.deliveries.directions;

import android.view.View;

import app.navigation.RouteViewModel;
import app.organization.OrganizationModel;
import app.schedule.DeliveriesSource;
import deliveries.ui.DeliveryActionListener;

public abstract class DirectionsModule {

    static DirectionsFragment.DirectionsAdapter provideAdapter(RouteViewModel presenter,
                                                               OrganizationModel source,
                                                               DeliveryActionListener deliveryClickHandler,
                                                               View.OnClickListener clickListener,
                                                               DeliveriesSource distanceFormatter) {
        // The adapter constructor takes the click listener before the delivery handler, the
        // reverse of this method's parameter order.
        return new DirectionsFragment.DirectionsAdapter(presenter, source, clickListener, deliveryClickHandler, distanceFormatter);
    }


}
