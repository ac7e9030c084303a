/*
 * Runs the delivery-creation form: on a first start it may open an address picker, writes a picked
 * address to the injected DeliveryViewModel and saves it at once. Saves go to the presenter, whose
 * callbacks close the screen, replace the delivery or show a snackbar. The model outlives
 * recreation through the saved-state bundle, and leaving with unsaved changes asks whether to
 * save. The nested Builder writes the intent extras from which the autocomplete and place picker
 * flags are later read.
 */
package com.renredor.deliveries.admin.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.delivery.injection.TabConfig;
import app.binding.CreateDeliveryBaseBinding;
import app.geocoder.GeocoderIntentBuilder;
import app.organization.OrganizationModel;
import deliveries.ui.DeliveryDialogHandler;
import app.deliveries.ui.PlaceIntentHelper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.Place;

import presenter.DeliveryPresenter;
import presenter.DeliveryPresenterView;

import org.joda.time.LocalDate;

/**
 * Activity for creating new delivery.
 * Responsibilities:
 * <ul>
 * <li>Run address autocomplete or place picker</li>
 * <li>Delegate confirm button clicks to presenter</li>
 * <li>Perform navigation upon presenter callbacks</li>
 * </ul>
 */
public class CreateDeliveryActivity extends BaseCreateDeliveryActivity implements
    DeliveryPresenterView<Delivery, DeliveryViewModel>, Callback<Delivery, ApiError> {

    /**
     * Presenter that saves the delivery
     */
    protected DeliveryPresenter<Delivery, DeliveryViewModel> presenter;

    /**
     * View model to hold delivery info
     */
    protected DeliveryViewModel model;

    /**
     * Flag for using geocoder autocomplete activity before opening
     */
    protected boolean autocomplete;

    /**
     * Flag for using place picker activity before opening
     */
    protected boolean placePicker;

    /**
     * Adapter for driver selection combo box
     */
    private ArrayAdapter<String> driverAdapter;

    /**
     * Handles the status action clicks
     */
    DeliveryDialogHandler statusHandler;

    /**
     * Same object as the base class's binding, cast in onCreate to this layout's type so its
     * setters can be called.
     */
    private CreateDeliveryBaseBinding binding;

    /**
     * Leaves the screen without saving the changes
     */
    private void onDiscardClicked(DialogInterface dialog, int which) {
        // Calls the base behaviour directly, skipping this class's override so the unsaved-changes
        // dialog does not show again.
        super.onBackPressed();
    }

    /**
     * Saves the changes
     */
    private void onSaveClicked(DialogInterface dialog, int which) {
        // The screen closes only if the save succeeds, through onSuccess; on failure onFail shows
        // a snackbar and the screen stays open.
        presenter.saveItem(model);
    }

    @Override
    protected int getKindViewId() {
        return R.id.kindDelivery;
    }

    @Override
    public DeliveryViewModel getModel() {
        return model;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_delivery_activity;
    }

    /**
     * Gets the title res id shown in the toolbar.
     */
    protected int getTitleResId() {
        return R.string.create_delivery;
    }

    @Override
    public void onFail(ApiError response) {
        showError(response.getMessage());
    }

    @Override
    public void onCreated(Delivery resource) {
        // Creation and success end the same way: a toast, RESULT_OK for the caller, then finish.
        onSuccess(resource);
    }

    @Override
    public void onSuccess(Delivery resource) {
        Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdated(Delivery resource) {
        // An update keeps the screen open and swaps in the returned delivery, which notifies bound
        // views.
        model.setDelivery(resource);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the address pickers started here and in the base onClick; a
        // canceled pick or a null place leaves the model unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // address picker result
                case 1:
                    Place place = PlaceIntentHelper.getPlaceFromIntent(data);
                    if (place != null) {
                        getModel().setAddress(Address.fromPlace(place));
                        // A picked address is saved straight away rather than waiting for the save
                        // button.
                        presenter.saveItem(model);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Only a dirty model asks before leaving; the dialog's buttons either discard or save.
        if (model.isDirty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.save_changes_question));
            builder.setNegativeButton(getString(R.string.dont_save),
                (dialog, which) -> onDiscardClicked(dialog, which));
            builder.setPositiveButton(getString(R.string.save),
                (dialog, which) -> onSaveClicked(dialog, which));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the base setup first, which builds the kind adapter from the injected model and
        // hands the model this activity.
        super.onCreate(savedInstanceState);
        // The binding of the layout the base set from getLayoutId()
        binding = (CreateDeliveryBaseBinding) super.binding;

        // Set up the toolbar as the action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(getTitleResId()));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);

        // Attached here and detached in onDestroy, so presenter callbacks reach this activity only
        // between the two.
        presenter.attachView(this);

        // A TabConfig over parallel driver ids and names, which lets the model map a clicked
        // position back to a driver id.
        driverAdapter = new TabConfig(this,
            android.R.layout.simple_dropdown_item_1line,
            model.getDriverIds(), model.getDriverNames());

        // Only on a first start: after recreation the saved state carries the model and no picker
        // opens again. Autocomplete wins when both flags are set; with neither, the form opens
        // directly.
        if (savedInstanceState == null) {
            Address address = model.getDelivery().getAddress();
            if (autocomplete) {
                GeocoderIntentBuilder geocoderIntentBuilder = new GeocoderIntentBuilder();
                geocoderIntentBuilder.setQuery(address != null
                    ? address.getFormattedAddress() : "");
                startActivityForResult(geocoderIntentBuilder.createIntent(this), 1);
            } else if (placePicker) {
                startActivityForResult(new PlaceIntentHelper.PlacePickerIntentBuilder()
                    .setPlace(address).createIntent(this), 1);
            }
        }
    }

    public void onDeliveryStatusActionClick(View view) {
        // Both status actions go to the injected statusHandler: this one to confirmAction, the
        // pickup one to cancelAction.
        statusHandler.confirmAction(view, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's navigation icon goes through onBackPressed, so it gets the same
            // unsaved-changes check.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    public void onPickupStatusActionClick(View view) {
        statusHandler.cancelAction(view, this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the injected model with the saved copy; this runs before onResume, which binds
        // whichever model is current.
        model = (DeliveryViewModel) savedInstanceState.get("model");
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.setViewModel(model);
        binding.setAdapter(driverAdapter);
        // addressAdapter holds the kind choices built in the base onCreate.
        binding.setClientChoices(addressAdapter);
        // The model's click listener is transient, so it is re-created here after the model has
        // been restored from saved state.
        model.setActivity(this);
    }

    public void onSave(View view) {
        presenter.saveItem(model);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key onRestoreInstanceState reads back; DeliveryViewModel is
        // Serializable for this.
        outState.putSerializable("model", model);
    }

    @Override
    public void showError(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Collects launch options and writes them as intent extras; the "autocomplete" and
     * "place_picker" keys are the ones DeliveryModule reads back into the injected flags.
     */
    public static class Builder {
        protected Context context;
        protected Organization organization;
        protected Address address;
        protected LocalDate date;
        protected boolean autocomplete;
        protected boolean placePicker;

        public Builder(Context context) {
            this.context = context;
        }

        public Intent build() {
            Intent intent = createIntent();
            intent.putExtra("organization", organization);
            intent.putExtra("address", address);
            intent.putExtra("date", date);
            intent.putExtra("autocomplete", autocomplete);
            intent.putExtra("place_picker", placePicker);
            // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }

        /**
         * Overridable so a subclass builder can target another activity while keeping build()'s
         * extras.
         */
        protected Intent createIntent() {
            return new Intent(context, CreateDeliveryActivity.class);
        }

        public Builder withAddress(Address address) {
            this.address = address;
            return this;
        }

        public Builder withDate(LocalDate date) {
            this.date = date;
            return this;
        }

        public Builder withAutocomplete(boolean autocomplete) {
            this.autocomplete = autocomplete;
            return this;
        }

        public Builder withPlacePicker(boolean placePicker) {
            this.placePicker = placePicker;
            return this;
        }

        public Builder withLatLng(LatLng latLng) {
            // Wraps the coordinates in a new Address and stores it as the address.
            return withAddress(new Address(0, "", latLng.latitude, latLng.longitude));
        }

        public Builder withOrganization(OrganizationModel organizationModel) {
            // Only the Organization itself is kept, not the model.
            organization = organizationModel.getOrganization();
            return this;
        }
    }
}
