/*
 * Binds a delivery list card to a DeliveryViewModel: status, address and code texts go into this
 * layout's views, and three included layouts (time part, client part and actions) receive the view
 * model or its Delivery. Property changes from the registered view model become dirty bits.
 * executeBindings takes and clears them under the lock, re-reads only the matching values, passes
 * them on, and then flushes each included binding at once. The lifecycle owner, invalidation and
 * the pending-bindings check are all forwarded to the three included bindings so they stay in step
 * with the card.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.data.contracts.Delivery;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class DeliveryItemBinding3 extends DeliveryCreateBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CardView cardView;
    private final LinearLayout contentLayout;
    private final CreateItemBindingBase timePartBinding;
    private final DeliveryItemPartBinding clientPartBinding;
    private final DeliveryBaseBinding actionsBinding;
    private final LinearLayout footerLayout;
    private long dirtyFlags = -1L;

    static {
        // There are twelve slots in all. The three included layouts sit inside slot 1 and get
        // slots 8, 9 and 10, while the map icon and the address icon, which have ids but no
        // expressions, take slots 7 and 11.
        IncludedLayouts includedLayouts = new IncludedLayouts(12);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"delivery_item_time_part", "delivery_item_client_part", "delivery_actions"}, new int[]{8, 9, 10}, new int[]{R.layout.delivery_item_time_part, R.layout.delivery_item_client_part, R.layout.delivery_actions});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.delivery_map_icon, 7);
        sparseIntArray.put(R.id.addressIcon, 11);
    }

    public DeliveryItemBinding3(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private DeliveryItemBinding3(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 5 is the container, and slots 3, 6 and 4 are the first, second and third text
        // views. The map icon in slot 7 is wrapped as a MarkerIconBinding only when present.
        super(dataBindingComponent, view, 1, (LinearLayout) bindings[5], (ImageView) bindings[11], bindings[7] != null ? MarkerIconBinding.bind((View) bindings[7]) : null, (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[4]);
        this.container.setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.timePartBinding = (CreateItemBindingBase) bindings[8];
        // Registering each included binding as contained makes this card its parent, so a rebind
        // the child requests is routed through this binding.
        setContainedBinding(this.timePartBinding);
        this.clientPartBinding = (DeliveryItemPartBinding) bindings[9];
        setContainedBinding(this.clientPartBinding);
        this.actionsBinding = (DeliveryBaseBinding) bindings[10];
        setContainedBinding(this.actionsBinding);
        this.footerLayout = (LinearLayout) bindings[2];
        this.footerLayout.setTag(null);
        this.thirdTextView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Bits: 1 is the whole view model (property id 0 or replacement), 2 the address text (id 1), 4
     * the picker open state (id 25) and 8 the picker index (id 26). Any other id returns false and
     * is ignored.
     */
    private boolean onChangeViewModel(DeliveryViewModel deliveryViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 26) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((DeliveryViewModel) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.timePartBinding.setLifecycleOwner(lifecycleOwner);
        this.clientPartBinding.setLifecycleOwner(lifecycleOwner);
        this.actionsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (32 != variableId) {
            return false;
        }
        setViewModel((DeliveryViewModel) variable);
        return true;
    }

    public void setViewModel(DeliveryViewModel deliveryViewModel) {
        // Registers under local field 0 so later property changes of this view model reach
        // onFieldChange.
        updateRegistration(0, deliveryViewModel);
        this.viewModel = deliveryViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        String addressText;
        String statusName;
        String code;
        Delivery delivery;
        int pickerIndex;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeliveryViewModel deliveryViewModel = this.viewModel;
        boolean pickerOpen = false;
        // 31 covers bits 1 to 16, so any pending change runs the reads. Each value below is read
        // only when its own bit, bit 1 or bit 16 is set.
        if ((flags & 31) != 0) {
            if ((flags & 19) == 0 || deliveryViewModel == null) {
                addressText = null;
            } else {
                addressText = deliveryViewModel.getAddressText();
            }
            // Example: property id 26 sets bit 8, so flags is 8, 8 & 25 is nonzero and
            // getPickerIndex is read; below, only setItemId runs.
            pickerIndex = ((flags & 25) == 0 || deliveryViewModel == null) ? 0 : deliveryViewModel.getPickerIndex();
            if ((flags & 21) != 0 && deliveryViewModel != null) {
                pickerOpen = deliveryViewModel.isPickerOpen();
            }
            if ((flags & 17) != 0) {
                if (deliveryViewModel != null) {
                    delivery = deliveryViewModel.getDelivery();
                } else {
                    delivery = null;
                }
                // A null view model or Delivery leaves code and status null, so those text views
                // are cleared.
                if (delivery != null) {
                    code = delivery.getCode();
                    statusName = delivery.getStatusName();
                } else {
                    statusName = null;
                    code = null;
                }
            } else {
                delivery = null;
                statusName = null;
                code = null;
            }
        } else {
            code = null;
            statusName = null;
            addressText = null;
            delivery = null;
            pickerIndex = 0;
        }
        if ((flags & 17) != 0) {
            // The current Delivery is stored as the container's tag, or null when there is none.
            this.container.setTag(delivery);
            this.firstTextView.setText(statusName);
            // The included bindings only receive their values here; they apply them when flushed
            // at the end.
            this.timePartBinding.setViewModel(deliveryViewModel);
            this.clientPartBinding.setViewModel(deliveryViewModel);
            this.actionsBinding.setDelivery(delivery);
            this.actionsBinding.setPayload(deliveryViewModel);
            TextViewBindingAdapter.setText(this.thirdTextView, code);
        }
        if ((flags & 19) != 0) {
            TextViewBindingAdapter.setText(this.secondTextView, addressText);
        }
        if ((flags & 21) != 0) {
            this.actionsBinding.setActive(pickerOpen);
        }
        if ((flags & 25) != 0) {
            this.actionsBinding.setItemId(pickerIndex);
        }
        // Runs each included binding's pending work now rather than on its own later pass, so the
        // card and its included layouts update together in this call.
        ViewDataBinding.executeBindingsOn(this.timePartBinding);
        ViewDataBinding.executeBindingsOn(this.clientPartBinding);
        ViewDataBinding.executeBindingsOn(this.actionsBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards only this binding's bits; each included binding then checks its own.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.timePartBinding.hasPendingBindings()) {
            return true;
        }
        if (this.clientPartBinding.hasPendingBindings()) {
            return true;
        }
        if (this.actionsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of every value mask, so every value is re-read, and the included
            // bindings are invalidated as well.
            this.dirtyFlags = 16;
        }
        this.timePartBinding.invalidateAll();
        this.clientPartBinding.invalidateAll();
        this.actionsBinding.invalidateAll();
        requestRebind();
    }
}
