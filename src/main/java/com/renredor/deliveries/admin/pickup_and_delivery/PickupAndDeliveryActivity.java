/*
 * Edit screen for a combined pickup-and-delivery order, built on the shared create-delivery base
 * activity. An injected presenter loads the item on a fresh start and hands it back through
 * onUpdated, saves through saveItem, and closes the screen with RESULT_OK through onCreated. The
 * model is bound to the data-binding layout on every resume and is carried across recreation in
 * the saved-state bundle. Clicks, dialogs and picker results tagged "pickup" or using request code
 * 2 are handled here; other tags and clicks fall through to the base class.
 */
package com.renredor.deliveries.admin.pickup_and_delivery;

import app.pickup.PickupViewModel;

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

import app.binding.PickupFormBinding;
import app.delivery.injection.TabConfig;
import app.deliveries.ui.ContactDialogFragment;
import app.deliveries.ui.PlaceIntentHelper;
import app.geocoder.GeocoderIntentBuilder;
import presenter.DeliveryPresenter;
import presenter.DeliveryPresenterView;
import app.settings.AppSettings;
import app.settings.TimeWindowDialogFragment;
import deliveries.ui.DeliveryDialogHandler;

import com.google.android.material.snackbar.Snackbar;
import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.create.BaseCreateDeliveryActivity;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Client;
import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.contracts.Place;

import org.joda.time.LocalTime;

public class PickupAndDeliveryActivity extends BaseCreateDeliveryActivity implements DeliveryPresenterView<PickupAndDelivery, PickupViewModel>,
        Callback<Delivery, ApiError> {

    @Override
    protected int getLayoutId() {
        return R.layout.create_pickup_and_delivery_activity;
    }

    @Override
    protected int getKindViewId() {
        return R.id.kindPickupAndDelivery;
    }

    /**
     * The title comes from the model id: an id equal to 0 gives the create title, and any other id
     * gives the edit title.
     */
    protected int getPickupTitleResId() {
        return model.getId().equals(0) ? R.string.create_delivery : R.string.edit_delivery;
    }

    @Override
    public DeliveryViewModel getModel() {
        return model;
    }

    @Override
    public void onSuccess(Delivery value) {
        onCreated(null);
    }

    @Override
    public void onFail(ApiError error) {
        showError(error.getMessage());
    }

    /**
     * Keeps everything from CreateDeliveryActivity.Builder except the target class, which
     * createIntent points at this activity.
     */
    public static class PickupAndDeliveryIntentBuilder extends CreateDeliveryActivity.Builder {

        public PickupAndDeliveryIntentBuilder(Context context) {
            super(context);
        }

        @Override
        protected Intent createIntent() {
            return new Intent(context, PickupAndDeliveryActivity.class);
        }
    }

    /**
     * This is the Save button of the unsaved-changes dialog. It only starts the save; the activity
     * is closed by onCreated, not here.
     */
    private void onSaveClicked(DialogInterface dialog, int which) {
        presenter.saveItem(model);
    }

    /**
     * This is the Don't save button. It calls the base back handling directly, skipping this
     * class's dirty check so the dialog does not open again.
     */
    private void onDontSaveClicked(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    private ArrayAdapter<String> dropdownAdapter;

    /**
     * Set through PickupAndDeliveryInjector. After recreation it is replaced by the copy read in
     * onRestoreInstanceState.
     */
    PickupViewModel model;

    PickupFormBinding binding;

    /**
     * Set through PickupAndDeliveryInjector. It is attached to this view in onCreate and detached
     * in onDestroy.
     */
    DeliveryPresenter<PickupAndDelivery, PickupViewModel> presenter;

    DeliveryDialogHandler statusHelper;

    @Override
    public void showError(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails unless the base class's binding is a PickupFormBinding.
        binding = (PickupFormBinding) super.binding;
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title depends on the model's id, so model must already be non-null here.
        toolbar.setTitle(getString(getPickupTitleResId()));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        presenter.attachView(this);

        // The driver dropdown is built once, from the model that is present when the activity is
        // created.
        dropdownAdapter =
            new TabConfig(this, android.R.layout.simple_dropdown_item_1line, model.getDriverIds(), model.getDriverNames());

        // Only a fresh start loads from the presenter. After recreation the model comes back from
        // the saved-state bundle instead.
        if (savedInstanceState == null) {
            presenter.loadItem(model.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on every resume makes the layout use the current model. This includes a model
        // swapped in by onRestoreInstanceState, which Android runs before onResume.
        binding.setContext(this);
        binding.setViewModel(model);
        binding.setPickupAndDeliveries(presenter);
        binding.setAdapter(dropdownAdapter);
        binding.setPresenter(addressAdapter);
        binding.setLifecycleOwner(this);
        // A restored model has lost its kind-list listener.
        model.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable requires the view model to be Serializable. The same "model" key is read
        // back in onRestoreInstanceState.
        outState.putSerializable("model", model);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        model = (PickupViewModel) savedInstanceState.get("model");
    }

    @Override
    public void onUpdated(PickupAndDelivery value) {

        // The loaded data is passed into the model object that the binding already holds, so the
        // form shows it without rebinding.
        model.setPickupAndDelivery(value);
    }

    @Override
    public void onCreated(PickupAndDelivery value) {

        // The value is ignored. The toast, RESULT_OK and finish happen whatever is passed,
        // including the null from onSuccess.
        Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled pickers and results with no readable place change nothing here. The base class
        // still sees every result through the super call below.
        if (resultCode == RESULT_OK) {
            Place place = PlaceIntentHelper.getPlaceFromIntent(data);
            if (place != null) {
                // request code 1 picks the delivery address, 2 the pickup address
                switch (requestCode) {

                    case 1:
                        model.setAddress(Address.fromPlace(place));
                        // A new delivery address is saved right away. A pickup address, in case 2,
                        // only updates the model until the user saves.
                        presenter.saveItem(model);
                        break;

                    case 2:
                        model.setPickupAddress(Address.fromPlace(place));
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Unsaved edits bring up a Save / Don't save prompt; a clean model leaves at once.
        if (model.isDirty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.save_changes_question));

            builder.setNegativeButton(getString(R.string.dont_save),
                (dialog, which) -> {
                    onDontSaveClicked(dialog, which);
                });

            builder.setPositiveButton(getString(R.string.save),
                (dialog, which) -> {
                    onSaveClicked(dialog, which);
                });
            builder.create().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both status buttons pass the view and this activity to the injected helper: this one to
     * confirmAction, the pickup one to cancelAction.
     */
    public void onDeliveryStatusActionClick(View view) {

        statusHelper.confirmAction(view, this);
    }

    public void onPickupStatusActionClick(View view) {

        statusHelper.cancelAction(view, this);
    }

    @Override
    public void onClick(View v) {

        // Only pickup views are handled here; any other id goes to the base class's onClick.
        if (v.getId() == R.id.pickup_time_window) {
            TimeWindowDialogFragment dialog = new TimeWindowDialogFragment();
            dialog.setArguments(getPickupTimeWindowArgs());
            dialog.show(getSupportFragmentManager(), TimeWindowDialogFragment.TAG);
        } else if (v.getId() == (R.id.pickup_client)) {
            Bundle args = new Bundle();
            // The "pickup" tag comes back in onContactEdited, which routes the edited client to
            // the pickup.
            args.putString("tag", "pickup");
            args.putSerializable("client", model.getPickup().getClient());
            ContactDialogFragment dialog = new ContactDialogFragment();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), ContactDialogFragment.TAG);
        } else if (v.getId() == (R.id.pickup_address)) {
            Address address = model.getPickup().getAddress();
            Intent intent;

            // With the place picker, autocomplete is on only when the pickup has no address yet.
            // Otherwise the geocoder gets the current formatted address, or an empty query when
            // there is none.
            if (AppSettings.alwaysShowPlacePicker) {
                intent =
                    new PlaceIntentHelper.PlacePickerIntentBuilder().setPlace(address).setAutocomplete(address == null).createIntent(this);
            } else {

                String query = address == null ? "" : address.getFormattedAddress();
                intent = new GeocoderIntentBuilder().setQuery(query).createIntent(this);
            }
            // Request code 2 is handled by the pickup branch in onActivityResult.
            startActivityForResult(intent, 2);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onTimeWindowFromChanged(String tag, LocalTime time) {

        // Combines the chosen time of day with the pickup's existing date, so choosing 14:30 keeps
        // that date and changes only the clock time. Tags other than "pickup" go to the base
        // handler.
        if ("pickup".equals(tag)) {
            model.setPickupTimeWindowFrom(
                model.getPickup().getDeliveryDateTime().withTime(time));
        } else
            super.onTimeWindowFromChanged(tag, time);
    }

    @Override
    public void onTimeWindowToChanged(String tag, LocalTime time) {

        if ("pickup".equals(tag)) {
            model.setPickupTimeWindowTo(
                model.getPickup().getDeliveryDateTime().withTime(time));
        } else
            super.onTimeWindowToChanged(tag, time);
    }

    @Override
    public void onTimeWindowCleared(String tag) {

        // Clearing removes both bounds together.
        if ("pickup".equals(tag)) {
            model.setPickupTimeWindowFrom(null);
            model.setPickupTimeWindowTo(null);
        } else
            super.onTimeWindowCleared(tag);
    }

    public Bundle getPickupTimeWindowArgs() {
        Bundle args = new Bundle();
        args.putString("tag", "pickup");
        // The bounds are sent only as a pair, in epoch milliseconds. If either one is null,
        // neither is sent and the dialog opens with no preset window.
        if (model.getPickup().getTimeWindowFrom() != null && model.getPickup().getTimeWindowTo() != null) {
            args.putLong("time_window_from", model.getPickup().getTimeWindowFrom().getMillis());
            args.putLong("time_window_to", model.getPickup().getTimeWindowTo().getMillis());
        }

        return args;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it gets the same unsaved-changes
        // prompt. Other items return false without calling super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }
    @Override
    public void onContactEdited(String tag, Client client) {
        if ("pickup".equals(tag)) {
            model.setPickupClient(client);
        } else {
            super.onContactEdited(tag, client);
        }
    }
}
