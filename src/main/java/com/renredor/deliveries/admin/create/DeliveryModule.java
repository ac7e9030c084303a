/*
 * The two flags come from boolean extras on the launching Activity's intent, false when absent.
 * The presenter is a DeliveryPresenterImpl over the repository facade and executors, and the
 * builder for opening a creation screen is a PickupAndDeliveryIntentBuilder preset with the shown
 * date and organization.
 */
package com.renredor.deliveries.admin.create;

import android.app.Activity;

import app.delivery.injection.DeliveryRepositoryFacade;
import app.organization.OrganizationModel;

import com.renredor.deliveries.admin.pickup_and_delivery.PickupAndDeliveryActivity;
import com.renredor.deliveries.data.contracts.Delivery;

import org.joda.time.LocalDate;

import executors.AppExecutors;

import presenter.DeliveryPresenter;
import presenter.DeliveryPresenterImpl;

/**
 * Provides the dependencies of the delivery creation screen
 */
public abstract class DeliveryModule {

    /**
     * Reads the key written by CreateDeliveryActivity.Builder.build().
     */
    static boolean isAutocomplete(Activity activity) {
        return activity.getIntent().getBooleanExtra("autocomplete", false);
    }

    static boolean isPlacePicker(Activity activity) {
        return activity.getIntent().getBooleanExtra("place_picker", false);
    }

    static DeliveryPresenter<Delivery, DeliveryViewModel> providePresenter(
        DeliveryRepositoryFacade deliveryApi, AppExecutors executors) {
        return new DeliveryPresenterImpl(deliveryApi, executors);
    }

    static CreateDeliveryActivity.Builder provideBuilder(Activity activity, LocalDate shownDate,
                                                         OrganizationModel organizationModel) {
        return new PickupAndDeliveryActivity.PickupAndDeliveryIntentBuilder(activity)
            .withDate(shownDate).withOrganization(organizationModel);
    }

}
