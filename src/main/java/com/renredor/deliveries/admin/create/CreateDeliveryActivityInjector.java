/*
 * Static setters that place injected values into CreateDeliveryActivity: the status dialog
 * handler, both picker flags, the presenter and the view model. All must run before onCreate,
 * which reads the model, the presenter and both flags.
 */
package com.renredor.deliveries.admin.create;

import com.renredor.deliveries.data.contracts.Delivery;

import deliveries.ui.DeliveryDialogHandler;

import presenter.DeliveryPresenter;

public final class CreateDeliveryActivityInjector {
  public static void injectStatusHandler(CreateDeliveryActivity instance,
      DeliveryDialogHandler statusHandler) {
    instance.statusHandler = statusHandler;
  }

  public static void injectAutocomplete(CreateDeliveryActivity instance, boolean autocomplete) {
    instance.autocomplete = autocomplete;
  }

  public static void injectPlacePicker(CreateDeliveryActivity instance, boolean placePicker) {
    instance.placePicker = placePicker;
  }

  public static void injectPresenter(CreateDeliveryActivity instance,
      DeliveryPresenter<Delivery, DeliveryViewModel> presenter) {
    instance.presenter = presenter;
  }

  public static void injectModel(CreateDeliveryActivity instance, DeliveryViewModel model) {
    instance.model = model;
  }
}
