/*
 * Static setters that fill PickupAndDeliveryActivity's package-private model, presenter and
 * status-helper fields from outside the class. The activity reads model and presenter in onCreate,
 * so both must be set by then.
 */
package com.renredor.deliveries.admin.pickup_and_delivery;

import app.pickup.PickupViewModel;

import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import presenter.DeliveryPresenter;

import deliveries.ui.DeliveryDialogHandler;

public final class PickupAndDeliveryInjector {

    public static void setModel(PickupAndDeliveryActivity activity, PickupViewModel viewModel) {
        activity.model = viewModel;
    }

    public static void setPresenter(PickupAndDeliveryActivity activity, DeliveryPresenter<PickupAndDelivery, PickupViewModel> presenter) {
        activity.presenter = presenter;
    }

    public static void setStatusHelper(PickupAndDeliveryActivity activity, DeliveryDialogHandler view) {
        activity.statusHelper = view;
    }
}
