/*
 * Applies a status chosen in a dialog to the delivery bound to the dialog's view and saves it
 * through the repository. The form comes from the view's tag and the chosen status from the tag of
 * its set_status child. ViewPostingCallback marks the form's picker open while the save runs and
 * restores the old status on failure. It then hands the outcome to the caller's callback on the UI
 * thread.
 */
package app.delivery.injection;

import android.view.View;

import app.pickup.PickupViewModel;

import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.Delivery.Status;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;

import deliveries.ui.DeliveryDialogHandler;

public class DeliveryPresenter implements DeliveryDialogHandler {
  private final DeliveriesDataRepository repository;

  public DeliveryPresenter(DeliveriesDataRepository repository) {
    this.repository = repository;
  }

  @Override
  public void confirmAction(View view, Callback<Delivery, ApiError> callback) {
    DeliveryViewModel form = (DeliveryViewModel) view.getTag();
    Delivery delivery = form.getDelivery();
    View set_status = view.findViewById(R.id.set_status);
    Status newStatus = (Status) set_status.getTag();
    // Read before form.setStatus so the failure path can restore the status held before this
    // change.
    Status status = delivery.getStatus();
    // When no status was chosen, nothing is saved and the callback is never called.
    if (newStatus != null) {
      form.setStatus(newStatus);
      repository.updateDelivery(delivery, new ViewPostingCallback(view, form, delivery, status, callback));
    }
  }

  @Override
  public void cancelAction(View view, Callback<Delivery, ApiError> callback) {
    // Same flow for the pickup form. The tag must be a PickupViewModel, and the delivery saved is
    // its getPickup().
    PickupViewModel form = (PickupViewModel) view.getTag();
    Delivery delivery = form.getPickup();
    View set_status = view.findViewById(R.id.set_status);
    Status newStatus = (Status) set_status.getTag();
    Status status = delivery.getStatus();
    if (newStatus != null) {
      form.setPickupStatus(newStatus);
      repository.updateDelivery(delivery, new ViewPostingCallback(view, form, delivery, status, callback));
    }
  }

  /**
   * Opens the picker as soon as it is constructed, so building it marks the save as in flight;
   * both outcomes close the picker again before posting.
   */
  static class ViewPostingCallback implements Callback<Delivery, ApiError> {
    private final View view;
    private final DeliveryViewModel form;
    private final Delivery delivery;
    private final Status previousStatus;
    private final Callback<Delivery, ApiError> callback;

    ViewPostingCallback(View view, DeliveryViewModel form, Delivery delivery, Status status, Callback<Delivery, ApiError> callback) {
      this.view = view;
      this.form = form;
      this.delivery = delivery;
      previousStatus = status;
      this.callback = callback;
      // The picker index is the dialog view's id.
      form.setPickerIndex(view.getId());
      form.setPickerOpen(true);
    }

    private void failWithError(ApiError error) {
      callback.onFail(error);
    }

    private void succeedWith(Delivery result) {
      callback.onSuccess(result);
    }

    @Override
    public void onFail(ApiError reason) {
      // Rolls the delivery object back to the status read before the change.
      delivery.setStatus(previousStatus);
      form.setPickerOpen(false);
      // View.post runs the caller's callback on the UI thread, after the picker has already been
      // closed.
      view.post(() -> failWithError(reason));
    }

    @Override
    public void onSuccess(Delivery result) {
      form.setPickerOpen(false);
      view.post(() -> succeedWith(result));
    }
  }
}
