/*
 * Binds the pickup-delivery layout, three containers of two included action buttons each, to a
 * Delivery, an active flag, an extra payload and a loading position. Each setter stores its value,
 * sets its own dirty bit (delivery 1, active 2, extra 4, position 8) and requests a rebind;
 * executeBindings then snapshots the bits and updates only the views that depend on them.
 * Container visibility follows the delivery's status and id. On full invalidation the six buttons
 * receive fixed ids, icons, texts and statuses, and active, loading and payload values are copied
 * into every button before each child binding runs in the same pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Delivery;

import androidx.appcompat.content.res.AppCompatResources;

public class DeliveryPickupBinding extends DeliveryBaseBinding2 {

    /**
     * Lists, for each container slot, which binding slots hold included button layouts, so
     * mapBindings creates child bindings for them instead of plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout unassignedContainer;
    private final DeliveryItemBaseBinding2 cancelUnassignedAction;
    private final DeliveryItemBaseBinding2 restoreAction;
    private final LinearLayout activeContainer;
    private final DeliveryItemBaseBinding2 cancelActiveAction;
    private final DeliveryItemBaseBinding2 deliveredAction;
    private final LinearLayout completedContainer;
    private final DeliveryItemBaseBinding2 cancelDeliveredAction;
    private final DeliveryItemBaseBinding2 shippingAction;
    /**
     * Bit set of pending changes guarded by this object's monitor: 1 delivery, 2 active flag, 4
     * extra, 8 position, 16 full invalidation. executeBindings reads and clears it under the same
     * lock.
     */
    private long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        sIncludes = includedLayouts;
        // The container in slot 0 includes the cancel-unassigned and restore buttons at slots 5
        // and 8, slot 1 the cancel-active and delivered buttons at 3 and 4, and slot 2 the
        // cancel-delivered and shipping buttons at 6 and 7. The constructor casts exactly these
        // slots.
        includedLayouts.setIncludes(0, new String[]{"delivery_action_button_pickup", "delivery_action_button_pickup"}, new int[]{5, 8}, new int[]{R.layout.delivery_action_button_pickup, R.layout.delivery_action_button_pickup});
        includedLayouts.setIncludes(1, new String[]{"delivery_action_button_pickup", "delivery_action_button_pickup"}, new int[]{3, 4}, new int[]{R.layout.delivery_action_button_pickup, R.layout.delivery_action_button_pickup});
        includedLayouts.setIncludes(2, new String[]{"delivery_action_button_pickup", "delivery_action_button_pickup"}, new int[]{6, 7}, new int[]{R.layout.delivery_action_button_pickup, R.layout.delivery_action_button_pickup});
        sViewsWithIds = null;
    }

    public DeliveryPickupBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }


    private DeliveryPickupBinding(DataBindingComponent bindingComponent, View view,
                                  Object[] bindings) {
        // The 0 tells ViewDataBinding that no observable fields are registered, which is why
        // onFieldChange can return false for every change.
        super(bindingComponent, view, 0);
        dirtyFlags = -1L;
        unassignedContainer = (FrameLayout) bindings[0];
        // Clears the tag the layout placed on the view once mapBindings has used it to find the
        // view.
        unassignedContainer.setTag(null);
        cancelUnassignedAction = (DeliveryItemBaseBinding2) bindings[5];
        // Links the included button to this parent, so a rebind requested by the button is routed
        // through this binding.
        setContainedBinding(cancelUnassignedAction);
        restoreAction = (DeliveryItemBaseBinding2) bindings[8];
        setContainedBinding(restoreAction);
        activeContainer = (LinearLayout) bindings[1];
        activeContainer.setTag(null);
        cancelActiveAction = (DeliveryItemBaseBinding2) bindings[3];
        setContainedBinding(cancelActiveAction);
        deliveredAction = (DeliveryItemBaseBinding2) bindings[4];
        setContainedBinding(deliveredAction);
        completedContainer = (LinearLayout) bindings[2];
        completedContainer.setTag(null);
        cancelDeliveredAction = (DeliveryItemBaseBinding2) bindings[6];
        setContainedBinding(cancelDeliveredAction);
        shippingAction = (DeliveryItemBaseBinding2) bindings[7];
        setContainedBinding(shippingAction);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a setter that runs during this pass sets its bit
        // again and gets a later pass instead of being lost.
        long l;
        synchronized (this) {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        Delivery currentDelivery = delivery;
        Boolean currentActiveFlag = activeFlag;
        Object currentExtra = extra;
        Integer currentPosition = position;
        // 0x11 is the delivery bit plus the full-invalidation bit. After invalidateAll (flags
        // 0x10), every group test below passes, so all views are written.
        long deliveryDirty = l & 0x11L;
        int containerVisibility;
        int completedVisibility;
        int newVisibility;
        int canceledVisibility;
        int activeVisibility;
        if (deliveryDirty != 0L) {
            Delivery.Status status = null;
            Integer id;
            if (currentDelivery != null) {
                status = currentDelivery.getStatus();
                id = currentDelivery.getId();
            } else {
                id = null;
            }
            boolean isCompleted;
            boolean isNew;
            boolean isCanceled;
            if (status != null) {
                isCompleted = status.equals(Delivery.Status.Completed);
                isNew = status.equals(Delivery.Status.New);
                isCanceled = status.equals(Delivery.Status.Canceled);
            } else {
                isCanceled = false;
                isCompleted = false;
                isNew = false;
            }
            if (deliveryDirty != 0L) {
                l |= isCompleted ? 64L : 32L;
            }
            if ((l & 0x11L) != 0L) {
                l |= isNew ? 4096L : 2048L;
            }
            if ((l & 0x11L) != 0L) {
                l |= isCanceled ? 256L : 128L;
            }
            // Whether the active container shows depends on Delivery.ACTIVE_STATUSES_LIST; a null
            // status is passed to contains as it is.
            boolean isActive = Delivery.ACTIVE_STATUSES_LIST.contains(status);
            if ((l & 0x11L) != 0L) {
                l |= isActive ? 16384L : 8192L;
            }
            boolean hasZeroId;
            if (id != null) {
                // Only an id equal to 0 counts here. A null id or a null delivery leaves the
                // unassigned container visible.
                hasZeroId = id.equals(0);
            } else {
                hasZeroId = false;
            }
            if ((l & 0x11L) != 0L) {
                l |= hasZeroId ? 1024L : 512L;
            }
            // The values are View.VISIBLE (0) and View.GONE (8). Example: a delivery with status
            // New and id 5 shows the unassigned container and the cancel-unassigned button, and
            // hides the restore button and the completed container. With id 0 the whole unassigned
            // container is hidden.
            containerVisibility = 8;
            completedVisibility = isCompleted ? 0 : 8;
            newVisibility = isNew ? 0 : 8;
            canceledVisibility = isCanceled ? 0 : 8;
            activeVisibility = isActive ? 0 : 8;
            if (!hasZeroId) {
                containerVisibility = 0;
            }
        } else {
            // These defaults never reach a view, because the visibility block below runs only
            // under the same 0x11 test, and l keeps those bits unchanged on this path.
            containerVisibility = 0;
            completedVisibility = 0;
            activeVisibility = 0;
            canceledVisibility = 0;
            newVisibility = 0;
        }
        // Bit 0x10 is in every mask, so full invalidation also refreshes active, payload and
        // loading state.
        long activeDirty = l & 0x12L;
        long extraDirty = l & 0x14L;
        long positionDirty = l & 0x18L;
        boolean cancelDeliveredLoading;
        boolean shippingLoading;
        boolean cancelActiveLoading;
        boolean cancelUnassignedLoading;
        boolean deliveredLoading;
        boolean restoreLoading;
        if (positionDirty != 0L) {
            // the position holds the id of the button whose action is in progress
            int loadingId = ViewDataBinding.safeUnbox(currentPosition);
            // safeUnbox turns a null position into 0. Each button is marked loading only when the
            // position equals its own item id, so at most one of the six shows progress.
            cancelDeliveredLoading = loadingId == R.id.pickupCancelDeliveredBtn;
            shippingLoading = loadingId == R.id.pickupShippingBtn;
            cancelActiveLoading = loadingId == R.id.pickupCancelActiveBtn;
            cancelUnassignedLoading = loadingId == R.id.pickupCancelUnassignedBtn;
            deliveredLoading = loadingId == R.id.pickupDeliveredBtn;
            restoreLoading = loadingId == R.id.pickupRestoreBtn;
        } else {
            deliveredLoading = false;
            cancelUnassignedLoading = false;
            restoreLoading = false;
            cancelDeliveredLoading = false;
            shippingLoading = false;
            cancelActiveLoading = false;
        }
        if ((l & 0x11L) != 0L) {
            // The five visibilities are applied together. Only the cancel-unassigned and restore
            // buttons are hidden one by one; the other four buttons follow their container's
            // visibility.
            unassignedContainer.setVisibility(containerVisibility);
            cancelUnassignedAction.getRoot().setVisibility(newVisibility);
            restoreAction.getRoot().setVisibility(canceledVisibility);
            activeContainer.setVisibility(activeVisibility);
            completedContainer.setVisibility(completedVisibility);
        }
        // Static setup, written only on full invalidation (bit 16). Each button gets the item id
        // that the loading position is compared against, plus an icon, a label and a
        // Delivery.Status. Restore and shipping both carry InTransit, the three cancel buttons
        // carry Canceled, and delivered carries Completed.
        if ((l & 0x10L) != 0L) {

            cancelUnassignedAction.setItemId(R.id.pickupCancelUnassignedBtn);

            cancelUnassignedAction.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_delete));

            cancelUnassignedAction.setDescription(getRoot().getResources().getString(R.string.canceled));

            cancelUnassignedAction.setStatus(Delivery.Status.Canceled);
            restoreAction.setItemId(R.id.pickupRestoreBtn);
            restoreAction.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_restore_from_trash));
            restoreAction.setDescription(getRoot().getResources().getString(R.string.restore));
            restoreAction.setStatus(Delivery.Status.InTransit);

            cancelActiveAction.setItemId(R.id.pickupCancelActiveBtn);

            cancelActiveAction.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_delete));

            cancelActiveAction.setDescription(getRoot().getResources().getString(R.string.canceled));

            cancelActiveAction.setStatus(Delivery.Status.Canceled);

            deliveredAction.setItemId(R.id.pickupDeliveredBtn);

            deliveredAction.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_done));

            deliveredAction.setDescription(getRoot().getResources().getString(R.string.completed));

            deliveredAction.setStatus(Delivery.Status.Completed);
            cancelDeliveredAction.setItemId(R.id.pickupCancelDeliveredBtn);
            cancelDeliveredAction.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_delete));
            cancelDeliveredAction.setDescription(getRoot().getResources().getString(R.string.canceled));
            cancelDeliveredAction.setStatus(Delivery.Status.Canceled);
            shippingAction.setItemId(R.id.pickupShippingBtn);
            shippingAction.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_shipping));
            shippingAction.setDescription(getRoot().getResources().getString(R.string.deliver));
            shippingAction.setStatus(Delivery.Status.InTransit);
        }
        if (activeDirty != 0L) {
            // All six buttons share one active flag, one loading source and one payload, so a
            // single setter call updates every action.
            cancelUnassignedAction.setActive(currentActiveFlag);
            restoreAction.setActive(currentActiveFlag);
            cancelActiveAction.setActive(currentActiveFlag);
            deliveredAction.setActive(currentActiveFlag);
            cancelDeliveredAction.setActive(currentActiveFlag);
            shippingAction.setActive(currentActiveFlag);
        }
        if (positionDirty != 0L) {
            cancelUnassignedAction.setLoading(cancelUnassignedLoading);
            restoreAction.setLoading(restoreLoading);
            cancelActiveAction.setLoading(cancelActiveLoading);
            deliveredAction.setLoading(deliveredLoading);
            cancelDeliveredAction.setLoading(cancelDeliveredLoading);
            shippingAction.setLoading(shippingLoading);
        }
        if (extraDirty != 0L) {
            cancelUnassignedAction.setPayload(currentExtra);
            restoreAction.setPayload(currentExtra);
            cancelActiveAction.setPayload(currentExtra);
            deliveredAction.setPayload(currentExtra);
            cancelDeliveredAction.setPayload(currentExtra);
            shippingAction.setPayload(currentExtra);
        }
        // Runs each child binding inside this pass, so the buttons show the values just pushed
        // into them.
        ViewDataBinding.executeBindingsOn(cancelActiveAction);
        ViewDataBinding.executeBindingsOn(deliveredAction);
        ViewDataBinding.executeBindingsOn(cancelUnassignedAction);
        ViewDataBinding.executeBindingsOn(cancelDeliveredAction);
        ViewDataBinding.executeBindingsOn(shippingAction);
        ViewDataBinding.executeBindingsOn(restoreAction);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (cancelActiveAction.hasPendingBindings()) {
            return true;
        }
        if (deliveredAction.hasPendingBindings()) {
            return true;
        }
        if (cancelUnassignedAction.hasPendingBindings()) {
            return true;
        }
        if (cancelDeliveredAction.hasPendingBindings()) {
            return true;
        }
        if (shippingAction.hasPendingBindings()) {
            return true;
        }
        if (restoreAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because bit 16 alone covers every group and makes earlier
        // single bits redundant.
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        cancelActiveAction.invalidateAll();
        deliveredAction.invalidateAll();
        cancelUnassignedAction.invalidateAll();
        cancelDeliveredAction.invalidateAll();
        shippingAction.invalidateAll();
        restoreAction.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cancelActiveAction.setLifecycleOwner(lifecycleOwner);
        deliveredAction.setLifecycleOwner(lifecycleOwner);
        cancelUnassignedAction.setLifecycleOwner(lifecycleOwner);
        cancelDeliveredAction.setLifecycleOwner(lifecycleOwner);
        shippingAction.setLifecycleOwner(lifecycleOwner);
        restoreAction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean flag = true;
        if (32 == variableId)
            setDelivery((Delivery) variable);
        else
            if (25 == variableId)
                setActiveFlag((Boolean) variable);
            else
                if (49 == variableId)
                    setExtra(variable);
                else
                    if (26 == variableId)
                        setPosition((Integer) variable);
                    else
                        flag = false;
        return flag;
    }

    @Override
    public void setActiveFlag(Boolean active) {
        activeFlag = active;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer integer) {
        position = integer;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setDelivery(Delivery newDelivery) {
        delivery = newDelivery;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setExtra(Object obj) {
        extra = obj;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

}
