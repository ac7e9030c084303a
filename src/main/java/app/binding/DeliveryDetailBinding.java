/*
 * Binds a delivery detail layout to a PickupViewModel: dates, codes, addresses, time windows and
 * dividers. Each observed view-model property id sets its own bit in dirtyFlags. executeBindings
 * tests masks that combine that bit with 0x1 (view model replaced or property 0) and 0x40
 * (invalidateAll), so only the views fed by changed getters are rewritten. Four views live in
 * ItemBindingBase and the rest are held here; the constructor unpacks them from the array
 * mapBindings fills and then forces a full first bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pickup.PickupViewModel;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Delivery;

public class DeliveryDetailBinding extends ItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The pickup and dropoff icons have ids but no binding tags, so mapBindings places them by id
     * in slots 13 and 14.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    private final TextView priceText;
    private final TextView codeText2;
    private final TextView pickupAddressText;
    private final View pickupDivider;
    private final View bottomDivider;
    private final View dropoffDivider;
    private final LinearLayout pickupContainer;
    private final TextView dropoffNoteText;
    private final TextView addressText;
    private final TextView dropoffAddressText;
    private final LinearLayout dropoffContainer;

    static {
        viewsWithIds.put(R.id.pickup_icon, 13);
        viewsWithIds.put(R.id.dropoff_icon, 14);
    }

    public DeliveryDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 15 is the number of view slots mapBindings fills for this layout.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, includedLayouts, viewsWithIds));
    }

    private DeliveryDetailBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View view,
            @NonNull Object[] objArr
    ) {
        // Slots 9, 14, 3 and 13 become dateText, codeText, timeText and statusText in the base
        // class; the two id-mapped slots are not tag-cleared below.
        super(bindingComponent, view, 1,
                (TextView) objArr[9],
                (TextView) objArr[14],
                (TextView) objArr[3],
                (TextView) objArr[13]);

        // Each view mapped through its binding tag has that tag cleared after mapping.
        this.dateText.setTag(null);

        this.pickupContainer = (LinearLayout) objArr[0];
        this.pickupContainer.setTag(null);

        this.dropoffContainer = (LinearLayout) objArr[1];
        this.dropoffContainer.setTag(null);

        this.pickupAddressText = (TextView) objArr[10];
        this.pickupAddressText.setTag(null);

        this.dropoffAddressText = (TextView) objArr[11];
        this.dropoffAddressText.setTag(null);

        this.priceText = (TextView) objArr[12];
        this.priceText.setTag(null);

        this.pickupDivider = (View) objArr[2];
        this.pickupDivider.setTag(null);

        this.addressText = (TextView) objArr[4];
        this.addressText.setTag(null);

        this.codeText2 = (TextView) objArr[5];
        this.codeText2.setTag(null);

        this.dropoffNoteText = (TextView) objArr[6];
        this.dropoffNoteText.setTag(null);

        this.dropoffDivider = (View) objArr[7];
        this.dropoffDivider.setTag(null);

        this.bottomDivider = (View) objArr[8];
        this.bottomDivider.setTag(null);

        this.timeText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    /**
     * Property 0 sets 0x1 and refreshes everything; 36 sets 0x2 (timeText), 17 sets 0x4 (driver
     * name), 39 sets 0x8 (pickup time window), 1 sets 0x10 (dateText) and 52 sets 0x20
     * (priceText). Unknown ids return false, so no rebind is requested.
     */
    private boolean onViewModelChange(PickupViewModel viewModel, int propertyId) {
        if (propertyId == 0) {
            synchronized (this) { dirtyFlags |= 0x1L; }
            return true;
        }
        if (propertyId == 36) {
            synchronized (this) { dirtyFlags |= 0x2L; }
            return true;
        }
        if (propertyId == 17) {
            synchronized (this) { dirtyFlags |= 0x4L; }
            return true;
        }
        if (propertyId == 39) {
            synchronized (this) { dirtyFlags |= 0x8L; }
            return true;
        }
        if (propertyId == 1) {
            synchronized (this) { dirtyFlags |= 0x10L; }
            return true;
        }
        if (propertyId == 52) {
            synchronized (this) { dirtyFlags |= 0x20L; }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((PickupViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setViewModel((PickupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Re-registers local field 0 to the new model and marks 0x1 so every mask below matches, then
     * notifies and schedules a rebind; a null model unregisters and later binds null text.
     */
    public void setViewModel(@Nullable PickupViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock so bits set during this pass survive for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        PickupViewModel viewModel           = this.viewModel;
        String          dateStatusText      = null;
        String          phoneText           = null;
        String          arrival             = null;
        int             arrivalVisible      = 0;
        String          primaryCode         = null;
        String          secondaryCode       = null;
        int             linkedVisible       = 0;
        int             statusBottomVis     = 0;
        String          address             = null;
        int             addressVisible      = 0;
        String          note                = null;
        int             noteVisible         = 0;

        // 0x7f covers every property bit plus 0x1 and 0x40, so this block runs whenever anything
        // is pending.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) dateStatusText = viewModel.getAddressText();
            }

            if ((dirtyFlags & 0x43L) != 0) {
                // Read from getPickupAddress() and later written to timeText, despite the variable
                // name.
                if (viewModel != null) phoneText = viewModel.getPickupAddress();
            }

            // The time window is shown after a middle-dot separator. Only a non-null empty string
            // hides the view: "" gives the text " · " with the view GONE, while a null window
            // gives " · null" and the view stays visible.
            if ((dirtyFlags & 0x61L) != 0) {
                String arrivalText = viewModel != null ? viewModel.getTimeWindow() : null;
                arrival = " \u00b7 " + arrivalText;
                boolean empty = arrivalText != null && arrivalText.equals("");
                if ((dirtyFlags & 0x61L) != 0) {
                    // These bits only mark the chosen branch in the local copy.
                    dirtyFlags |= empty ? 0x100L : 0x80L;
                }
                arrivalVisible = empty ? 8 : 0;
            }

            // The delivery pair has no property bit of its own, so it is refreshed only after a
            // full invalidation or a new view model.
            if ((dirtyFlags & 0x41L) != 0) {
                Delivery primaryDelivery   = null;
                Delivery secondaryDelivery = null;
                if (viewModel != null) {
                    primaryDelivery   = viewModel.getPickup();
                    secondaryDelivery = viewModel.getDelivery();
                }
                boolean deliveryEmpty = false;
                // With no pickup object, deliveryEmpty stays false and primaryCode stays null.
                if (primaryDelivery != null) {
                    primaryCode   = primaryDelivery.getCode();
                    deliveryEmpty = primaryDelivery.equals(Delivery.NULL);
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= deliveryEmpty ? 0x1000L : 0x800L;
                    dirtyFlags |= deliveryEmpty ? 0x4000L : 0x2000L;
                }
                secondaryCode   = secondaryDelivery != null ? secondaryDelivery.getCode() : null;
                // When the pickup equals Delivery.NULL, the dropoff container and both dividers go
                // GONE and only the bottom divider shows; otherwise the reverse.
                linkedVisible   = deliveryEmpty ? 8 : 0;
                statusBottomVis = deliveryEmpty ? 0 : 8;
            }

            if ((dirtyFlags & 0x45L) != 0) {
                if (viewModel != null) address = viewModel.getDriverName();
                // As with the time window, only a non-null empty driver name hides the two address
                // views; a null name leaves them visible with null text.
                boolean addrEmpty = address != null && address.equals("");
                if ((dirtyFlags & 0x45L) != 0) {
                    dirtyFlags |= addrEmpty ? 0x400L : 0x200L;
                }
                addressVisible = addrEmpty ? 8 : 0;
            }

            if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) note = viewModel.getPickupTimeWindow();
                boolean noteEmpty = note != null && note.equals("");
                if ((dirtyFlags & 0x49L) != 0) {
                    dirtyFlags |= noteEmpty ? 0x10000L : 0x8000L;
                }
                // The separator is added after the empty test, so a visible note always starts
                // with " · ".
                note = " \u00b7 " + note;
                noteVisible = noteEmpty ? 8 : 0;
            }
        }

        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dateStatusText);
        }
        // Both codes and all four visibilities share one mask and are written together.
        if ((dirtyFlags & 0x41L) != 0) {
            this.dropoffContainer.setVisibility(linkedVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dropoffAddressText, secondaryCode);
            this.pickupDivider.setVisibility(linkedVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeText2, primaryCode);
            this.dropoffDivider.setVisibility(linkedVisible);
            this.bottomDivider.setVisibility(statusBottomVis);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.pickupAddressText.setVisibility(addressVisible);
            // The driver name goes to both pickupAddressText and addressText, with the same
            // visibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickupAddressText, address);
            this.addressText.setVisibility(addressVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, address);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.priceText.setVisibility(arrivalVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, arrival);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.dropoffNoteText.setVisibility(noteVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dropoffNoteText, note);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, phoneText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 on its own matches every mask and forces a complete bind.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
