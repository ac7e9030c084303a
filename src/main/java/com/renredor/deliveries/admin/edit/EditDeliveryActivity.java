/*
 * Reuses the create-delivery screen for editing: it swaps in the edit title and, on a fresh start
 * only, has the presenter load the delivery by the model's id.
 */
package com.renredor.deliveries.admin.edit;

import android.os.Bundle;

import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;

public class EditDeliveryActivity extends CreateDeliveryActivity {

    @Override
    protected int getTitleResId() {
        return R.string.edit_delivery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            presenter.loadItem(model.getId());
        }
    }
}
