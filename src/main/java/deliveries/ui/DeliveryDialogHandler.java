/*
 * Two actions on a delivery dialog, cancel and confirm. Each takes a view and reports the
 * resulting Delivery or ApiError through a Callback.
 */
package deliveries.ui;

import android.view.View;

import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;

public interface DeliveryDialogHandler {
    void cancelAction(View showDialog, Callback<Delivery, ApiError> listener);

    void confirmAction(View showDialog, Callback<Delivery, ApiError> listener);
}
