/*
 * Observable, serializable state of a delivery-creation form: it wraps the Delivery being edited,
 * turns its fields into display text, and holds the driver, organization and kind choices as
 * parallel id and name lists. Setters write through to the Delivery, clear that field's errors,
 * mark the model dirty and notify data binding by id. The kind dropdown's listener, set through
 * setActivity, switches to another creation screen.
 */
package com.renredor.deliveries.admin.create;

import android.app.ActivityOptions;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.databinding.BaseObservable;

import app.delivery.injection.TabConfig;

import com.google.android.material.textfield.TextInputLayout;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.Address;
import com.renredor.deliveries.data.Client;
import com.renredor.deliveries.data.TimeWindow;
import com.renredor.deliveries.data.contracts.Delivery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import text.StringUtils;

import util.PhoneFormatter;

public class DeliveryViewModel extends BaseObservable implements Serializable {

    private Delivery delivery;

    /**
     * Parallel to driverIds: the name at an index belongs to the id at the same index.
     */
    private final List<String> driverNames;

    private final List<Integer> driverIds;

    /**
     * Parallel to organizationKeys; getOrganization maps a key to the name at its index.
     */
    private final List<String> organizationNames;

    private final List<String> organizationKeys;

    /**
     * Kind of the current screen, set from the activity's kind view id; onKindSelected compares
     * picks against it.
     */
    private int kindId;

    /**
     * Parallel to kindNames; getKindName needs kindId to be in this list, since indexOf gives -1
     * otherwise.
     */
    private final List<Integer> kindIds;

    private final List<String> kindNames;

    private boolean pickerOpen;

    private int pickerIndex;

    /**
     * Transient, so it is lost when the model goes through the saved-state bundle and must be
     * rebuilt through setActivity.
     */
    private transient AdapterView.OnItemClickListener itemClickListener;

    /**
     * Error messages keyed by field; setters clear both the plain key and its "dropoff." form,
     * e.g. "address" and "dropoff.address".
     */
    private final HashMap<String, String> errors;

    /**
     * Flag showing that something has been changed in the delivery object
     */
    protected boolean dirty;

    public DeliveryViewModel(Delivery delivery) {
        // All six lists start empty, so driver and organization lookups fall back to empty text or
        // the raw key.
        this(delivery, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
            new ArrayList<>(), new ArrayList<>());
    }

    public DeliveryViewModel(Delivery delivery, List<String> driverNames,
                             List<Integer> driverIds, List<String> organizationNames,
                             List<String> organizationKeys, List<Integer> kindIds,
                             List<String> kindNames) {
        this.delivery = delivery;
        this.driverNames = driverNames;
        this.driverIds = driverIds;
        this.organizationNames = organizationNames;
        this.organizationKeys = organizationKeys;
        this.kindIds = kindIds;
        this.kindNames = kindNames;
        this.errors = new HashMap<>();
    }

    private void onDriverSelected(AdapterView parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // With a TabConfig adapter, the id comes from the clicked position; any other adapter
        // keeps the current driver id, though the model is still marked dirty.
        setDriverId(adapter instanceof TabConfig
            ? ((TabConfig) adapter).keyAt(position) : delivery.getDriverId());
    }

    private void onKindSelected(BaseCreateDeliveryActivity activity, AdapterView parent,
                                View view, int position, long id) {
        // Picking the current kind does nothing. Any other kind starts the screen from the
        // activity's builder with a shared-element transition on the options and dropoff views,
        // then finishes this one; the position only decides whether to switch.
        if (kindId != kindIds.get(position)) {
            // Transition from one type of delivery to another
            ActivityOptions options = ActivityOptions
                .makeSceneTransitionAnimation(activity,
                    Pair.create(activity.findViewById(R.id.options), "options"),
                    Pair.create(activity.findViewById(R.id.dropoff), "dropoff"));

            Intent intent = activity.getBuilder().build();

            activity.startActivity(intent, options.toBundle());
            activity.finish();
        }
    }

    public static void bindAdapter(AutoCompleteTextView view, ArrayAdapter<String> adapter) {
        view.setAdapter(adapter);
    }

    public static void bindError(TextInputLayout view, String errorText) {
        // A null text turns the error display off; any other text shows it.
        view.setErrorEnabled(errorText != null);
        view.setError(errorText);
    }

    public static void setOnItemClickListener(AutoCompleteTextView view,
                                              AdapterView.OnItemClickListener listener) {
        view.setOnItemClickListener(listener);
    }

    public int getStatusIconRes() {
        // InTransit, Delayed and Late share the shipping icon; any status not listed returns 0.
        switch (getStatus()) {
            case InTransit:
            case Delayed:
            case Late:
                return R.drawable.ic_shipping;
            case Canceled:
                return R.drawable.ic_delete;
            case Completed:
                return R.drawable.ic_done;
        }
        return 0;
    }

    public String getTimeWindowText() {
        // Empty unless both ends are set.
        if (delivery.getTimeWindowFrom() == null || delivery.getTimeWindowTo() == null) {
            return "";
        }
        return TimeWindow.getTimeOnly(delivery.getTimeWindowFrom(), delivery.getTimeWindowTo());
    }

    /**
     * Checks that the delivery details have been changed
     */
    public boolean isDirty() {
        return dirty;
    }

    public boolean isPickerOpen() {
        return pickerOpen;
    }

    /**
     * Checks if the delivery has unsaved changes or has not been stored yet
     */
    public boolean isNewDelivery() {
        // True for unsaved edits as well as for a delivery whose id equals 0.
        return isDirty() || getDelivery().getId().equals(0);
    }

    protected void clearError(String key) {
        getErrors().remove(key);
        // putError notifies the same id, so bound error views refresh on both additions and
        // removals.
        notifyPropertyChanged(21);
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
        notifyPropertyChanged(0);
    }

    public void setActivity(BaseCreateDeliveryActivity activity) {
        // Captures the activity so that a kind pick can start the next screen and finish this one.
        itemClickListener = (parent, view, pos, id) ->
            onKindSelected(activity, parent, view, pos, id);
    }

    /**
     * Sets the flag for the delivery details being changed
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        notifyPropertyChanged(14);
    }

    public void putError(String key, String message) {
        getErrors().put(key, message);
        notifyPropertyChanged(21);
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

    public void setPickerOpen(boolean pickerOpen) {
        this.pickerOpen = pickerOpen;
        // Closing the picker also resets its index to 0.
        if (!pickerOpen) {
            setPickerIndex(0);
        }
        notifyPropertyChanged(25);
    }

    public void setPickerIndex(int pickerIndex) {
        this.pickerIndex = pickerIndex;
        notifyPropertyChanged(26);
    }

    public Integer getId() {
        return delivery.getId();
    }

    public String getOrganization() {
        if (delivery.getOrganization() == null) {
            // Gives the name at the key's index, or the raw key when it is not listed or no keys
            // are loaded; e.g. keys ["a","b"] with names ["North","South"] map "b" to "South".
            return "";
        } else if (organizationKeys.size() > 0) {
            int i = organizationKeys.indexOf(delivery.getOrganization());
            return i >= 0 ? organizationNames.get(i) : delivery.getOrganization();
        }
        return delivery.getOrganization();
    }

    public Delivery.Status getStatus() {
        return delivery.getStatus();
    }

    public String getTimeWindow() {
        return delivery.getTimeWindow();
    }

    public String getAddressText() {
        if (delivery.getAddress() != null) {
            return delivery.getAddress().getFormattedAddress();
        }
        return null;
    }

    public String getClientText() {
        if (delivery.getClient() != null) {
            // Name first, then the formatted phone on a new line if the phone is non-empty, then
            // the comment in parentheses on a new line if there is one; e.g. name Ann, an empty
            // phone and comment gate give Ann, a line break, then (gate).
            StringBuilder clientInfo = new StringBuilder();
            clientInfo.append(delivery.getClient().getName());
            if (delivery.getClient().getPhone().length() > 0) {
                clientInfo.append("\n");
                clientInfo.append(PhoneFormatter.format(delivery.getClient().getPhone()));
            }
            if (delivery.getClient().getComment() != null
                && delivery.getClient().getComment().length() > 0) {
                clientInfo.append("\n(");
                clientInfo.append(delivery.getClient().getComment());
                clientInfo.append(")");
            }
            return clientInfo.toString();
        }
        return "";
    }

    public String getClientComment() {
        return delivery.getClient() != null ? delivery.getClient().getComment() : null;
    }

    public boolean hasClientInfo() {
        // True when any of name, phone or comment is non-empty by StringUtils.isEmpty.
        return !StringUtils.isEmpty(getClientName())
            || !StringUtils.isEmpty(getClientPhone())
            || !StringUtils.isEmpty(getClientComment());
    }

    public String getClientName() {
        return delivery.getClient() != null ? delivery.getClient().getName() : "";
    }

    public String getClientPhone() {
        return PhoneFormatter.format(delivery.getClient() != null
            ? delivery.getClient().getPhone() : null);
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public String getDriverName() {
        // Looks up the name at the driver id's index, e.g. ids [7, 9] with names ["A", "B"] and
        // driver 9 give "B"; an unset or unlisted id gives empty text.
        return delivery.getDriverId() != null && driverIds.size() != 0
            && driverIds.contains(delivery.getDriverId())
            ? driverNames.get(driverIds.indexOf(delivery.getDriverId()))
            : "";
    }

    public List<Integer> getDriverIds() {
        return driverIds;
    }

    public AdapterView.OnItemClickListener getDriverClickListener() {
        return (parent, view, pos, id) -> onDriverSelected(parent, view, pos, id);
    }

    public void setAddress(Address address) {
        // Like setClient, this clears both error keys for its field and marks the model dirty,
        // which arms the unsaved-changes prompt.
        delivery.setAddress(address);
        notifyPropertyChanged(1);
        clearError("address");
        clearError("dropoff.address");
        setDirty(true);
    }

    public void setClient(Client client) {
        delivery.setClient(client);
        notifyPropertyChanged(3);
        clearError("client");
        clearError("dropoff.client");
        setDirty(true);
    }

    public void setDriverId(Integer driverId) {
        delivery.setDriverId(driverId);
        notifyPropertyChanged(17);
        setDirty(true);
    }

    public void setStatus(Delivery.Status status) {
        delivery.setStatus(status);
    }

    public void setTimeWindowFrom(DateTime timeWindowFrom) {
        delivery.setTimeWindowFrom(timeWindowFrom);
    }

    public void setTimeWindowTo(DateTime timeWindowTo) {
        // The base activity's clear handler sets From before To, so this notification and dirty
        // flag also cover the cleared start.
        delivery.setTimeWindowTo(timeWindowTo);
        notifyPropertyChanged(52);
        clearError("time_window");
        clearError("dropoff.time_window");
        setDirty(true);
    }

    public List<String> getDriverNames() {
        return driverNames;
    }

    public HashMap<String, String> getErrors() {
        return errors;
    }

    public String getKindName() {
        return kindNames.get(kindIds.indexOf(kindId));
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public List<Integer> getKindIds() {
        return kindIds;
    }

    public List<String> getKindNames() {
        return kindNames;
    }

    public int getPickerIndex() {
        return pickerIndex;
    }
}
