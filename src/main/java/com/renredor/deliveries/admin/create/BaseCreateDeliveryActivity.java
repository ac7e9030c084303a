/*
 * Shared base for delivery-creation screens that turns dialog and picker results into writes on
 * the subclass's DeliveryViewModel and opens those dialogs and pickers from clicks. Subclasses
 * supply the model and their kind view id, which onCreate uses to build the kind choices and to
 * hand the activity to the model for kind switching.
 */
package com.renredor.deliveries.admin.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renredor.deliveries.NavigationDrawerActivity;

import app.delivery.injection.TabConfig;

import app.geocoder.GeocoderIntentBuilder;

import app.settings.AppSettings;
import app.settings.TimeWindowClearListener;
import app.settings.TimeWindowDialogFragment;
import app.settings.TimeWindowListener;

import app.deliveries.ui.ContactDialogFragment;
import app.deliveries.ui.PlaceIntentHelper;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Client;

import org.joda.time.LocalTime;

import javax.inject.Provider;

public abstract class BaseCreateDeliveryActivity extends NavigationDrawerActivity implements
        TimeWindowListener,
        TimeWindowClearListener,
        ContactDialogFragment.OnContactChangedListener,
        View.OnClickListener {

    /**
     * Must already return a non-null model when onCreate runs, since the base reads it there.
     */
    protected abstract DeliveryViewModel getModel();
    protected abstract int getKindViewId();

    @Override
    public void onContactEdited(String key, Client client) {
        getModel().setClient(client);
    }

    /**
     * From is cleared before To because only the To setter notifies and marks the model dirty, so
     * that one call refreshes both ends.
     */
    @Override
    public void onTimeWindowCleared(String key) {
        getModel().setTimeWindowFrom(null);
        getModel().setTimeWindowTo(null);
    }

    /**
     * Keeps the day of the delivery's date-time and swaps in the picked time, e.g. a delivery at
     * 09:00 with a pick of 14:30 gives the same day at 14:30.
     */
    @Override
    public void onTimeWindowFromChanged(String key, LocalTime timeWindowFrom) {
        getModel().setTimeWindowFrom(getModel().getDelivery().getDeliveryDateTime()
            .withTime(timeWindowFrom));
    }

    @Override
    public void onTimeWindowToChanged(String key, LocalTime timeWindowTo) {
        getModel().setTimeWindowTo(getModel().getDelivery().getDeliveryDateTime()
            .withTime(timeWindowTo));
    }

    /**
     * Fills the presets only when both ends are set, as epoch millis; with either end missing the
     * dialog gets an empty bundle.
     */
    public Bundle getTimeWindowArgs() {
        Bundle args = new Bundle();
        if (getModel().getDelivery().getTimeWindowFrom() != null
            && getModel().getDelivery().getTimeWindowTo() != null) {
            args.putLong("time_window_from", getModel().getDelivery()
                .getTimeWindowFrom().getMillis());
            args.putLong("time_window_to", getModel().getDelivery()
                .getTimeWindowTo().getMillis());
        }
        return args;
    }

    /**
     * Draws a new builder from builderProvider on each call; the provider is set by
     * BaseCreateDeliveryActivityInjector.
     */
    protected CreateDeliveryActivity.Builder getBuilder() {
        return builderProvider.get();
    }

    protected TabConfig addressAdapter;

    protected Provider<CreateDeliveryActivity.Builder> builderProvider;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.time_window) {
            TimeWindowDialogFragment fragment = new TimeWindowDialogFragment();
            fragment.setArguments(getTimeWindowArgs());
            fragment.show(
                    getSupportFragmentManager(),
                    TimeWindowDialogFragment.TAG);

        } else if (view.getId() == R.id.client) {
            Bundle args = new Bundle();
            args.putSerializable("client", getModel().getDelivery().getClient());
            ContactDialogFragment fragment = new ContactDialogFragment();
            fragment.setArguments(args);
            fragment.show(getSupportFragmentManager(), ContactDialogFragment.TAG);

        } else if (view.getId() == R.id.address) {
            Address address = getModel().getDelivery().getAddress();
            // With the setting off, the geocoder opens with the current address text as its query,
            // or an empty one; with it on, the place picker starts on the current address, with
            // autocomplete only when there is no address yet.
            Intent intent = !AppSettings.alwaysShowPlacePicker
                ? new GeocoderIntentBuilder().setQuery(address != null
                ? address.getFormattedAddress() : "").createIntent(this)
                : new PlaceIntentHelper.PlacePickerIntentBuilder()
                    .setPlace(address)
                    .setAutocomplete(address == null)
                    .createIntent(this);
            // Request code 1 is the one CreateDeliveryActivity.onActivityResult treats as the
            // address result.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the kind ids and names from the model; the subclass binds it as the client
        // choices.
        addressAdapter = new TabConfig(this,
            android.R.layout.simple_dropdown_item_1line,
            getModel().getKindIds(), getModel().getKindNames());
        getModel().setKindId(getKindViewId());
        // Gives the model the activity it needs to start another screen when a different kind is
        // picked.
        getModel().setActivity(this);
    }
}
