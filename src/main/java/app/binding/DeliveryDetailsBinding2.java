/*
 * Drives a delivery detail panel whose six included action buttons sit in the root and in two
 * nested containers, from four variables: a Delivery, an active flag, a selected item id and a
 * payload. Each setter stores its value, marks one dirty bit under the object lock, notifies
 * listeners and requests a rebind. executeBindings later takes and clears those bits and touches
 * only the views that depend on them. Bit 0x1 is the delivery, 0x2 the flag, 0x4 the payload, 0x8
 * the item id and 0x10 a full invalidation, which every mask includes. Included button bindings
 * run at the end of each pass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Delivery;

public class DeliveryDetailsBinding2 extends DeliveryBaseBinding {

    /**
     * Maps each parent view slot to the included layouts it contains; sViews is null because no
     * view is reached by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViews;

    static {
        // Sized to the nine binding slots that the public constructor also passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The root (slot 0) includes the two buttons that land in slots 5 and 8, taken below as
        // cancelUnassignedButton and restoreButton.
        sIncludes.setIncludes(0, new String[]{"delivery_action_button", "delivery_action_button"},
                new int[]{5, 8},
                new int[]{R.layout.delivery_action_button, R.layout.delivery_action_button});
        // Slot 1, statusContainer, holds slots 3 and 4: the cancel-active and complete buttons.
        sIncludes.setIncludes(1, new String[]{"delivery_action_button", "delivery_action_button"},
                new int[]{3, 4},
                new int[]{R.layout.delivery_action_button, R.layout.delivery_action_button});
        // Slot 2, actionContainer, holds slots 6 and 7: the cancel-delivered and ship buttons.
        sIncludes.setIncludes(2, new String[]{"delivery_action_button", "delivery_action_button"},
                new int[]{6, 7},
                new int[]{R.layout.delivery_action_button, R.layout.delivery_action_button});
        sViews = null;
    }

    private final android.widget.FrameLayout rootLayout;
    /**
     * Each button field is a child binding of the shared delivery_action_button layout; its
     * visibility, enabled state, item and label are set from this parent.
     */
    private final DeliveryItemBaseBinding cancelUnassignedButton;
    private final DeliveryItemBaseBinding restoreButton;
    private final android.widget.LinearLayout statusContainer;
    private final DeliveryItemBaseBinding cancelActiveButton;
    private final DeliveryItemBaseBinding completeButton;
    private final android.widget.LinearLayout actionContainer;
    private final DeliveryItemBaseBinding cancelDeliveredButton;
    private final DeliveryItemBaseBinding shipButton;

    // Bit set of variables whose bindings still have to be applied
    private long dirtyBits = -1L;

    public DeliveryDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        // Collects the root's tagged views and included bindings into a nine-element array before
        // the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViews));
    }

    /**
     * Slot numbers here must match the sIncludes table; a mismatch would cast the wrong view or
     * binding into a field.
     */
    private DeliveryDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered (count 0), which is why onFieldChange never triggers
        // a rebind.
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelUnassignedButton = (DeliveryItemBaseBinding) bindings[5];
        // Registering each included binding as contained links it to this parent, so the parent's
        // pass can drive it.
        setContainedBinding(this.cancelUnassignedButton);
        this.restoreButton = (DeliveryItemBaseBinding) bindings[8];
        setContainedBinding(this.restoreButton);
        this.statusContainer = (android.widget.LinearLayout) bindings[1];
        this.statusContainer.setTag(null);
        this.cancelActiveButton = (DeliveryItemBaseBinding) bindings[3];
        setContainedBinding(this.cancelActiveButton);
        this.completeButton = (DeliveryItemBaseBinding) bindings[4];
        setContainedBinding(this.completeButton);
        this.actionContainer = (android.widget.LinearLayout) bindings[2];
        this.actionContainer.setTag(null);
        this.cancelDeliveredButton = (DeliveryItemBaseBinding) bindings[6];
        setContainedBinding(this.cancelDeliveredButton);
        this.shipButton = (DeliveryItemBaseBinding) bindings[7];
        setContainedBinding(this.shipButton);
        setRootTag(root);
        // The initial -1 dirty value is replaced by the full-invalidation bit here, so the first
        // pass runs every block, including the one-time button setup.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all six child bindings so they observe with the lifecycle of
        // the parent.
        super.setLifecycleOwner(lifecycleOwner);
        this.cancelActiveButton.setLifecycleOwner(lifecycleOwner);
        this.completeButton.setLifecycleOwner(lifecycleOwner);
        this.cancelUnassignedButton.setLifecycleOwner(lifecycleOwner);
        this.cancelDeliveredButton.setLifecycleOwner(lifecycleOwner);
        this.shipButton.setLifecycleOwner(lifecycleOwner);
        this.restoreButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (32 == variableId) {
            setDelivery((Delivery) value);
        } else if (25 == variableId) {
            setActive((Boolean) value);
        } else if (49 == variableId) {
            setPayload(value);
        } else if (26 == variableId) {
            setItemId((Integer) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActive(Boolean active) {
        this.active = active;
        synchronized (this) {
            dirtyBits |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setItemId(Integer itemId) {
        this.itemId = itemId;
        synchronized (this) {
            dirtyBits |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
        synchronized (this) {
            dirtyBits |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setPayload(Object payload) {
        this.payload = payload;
        synchronized (this) {
            dirtyBits |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyBits;
            this.dirtyBits = 0;
        }
        Delivery deliveryValue = delivery;
        java.lang.Boolean activeValue = active;
        java.lang.Object payloadValue = payload;
        java.lang.Integer itemIdValue = itemId;

        // These stay at 0 unless mask 0x11 is set, and they are only applied under that same mask,
        // so the defaults never reach a view.
        int rootVisibility = 0;
        int actionContainerVisibility = 0;
        int cancelUnassignedVisibility = 0;
        int restoreVisibility = 0;
        int statusContainerVisibility = 0;

        // A null delivery or null status leaves every status flag false. Example: status New with
        // id 7 gives isNew true, so the root and cancelUnassignedButton show while restoreButton
        // and actionContainer are gone.
        if ((dirtyFlags & 0x11L) != 0) {
            Delivery.Status statusValue = null;
            java.lang.Integer deliveryIdValue = null;
            boolean isCompleted = false;
            boolean isNew = false;
            boolean isCanceled = false;

            if (deliveryValue != null) {
                statusValue = deliveryValue.getStatus();
                deliveryIdValue = deliveryValue.getId();
            }
            if (statusValue != null) {
                isCompleted = statusValue.equals(Delivery.Status.Completed);
                isNew = statusValue.equals(Delivery.Status.New);
                isCanceled = statusValue.equals(Delivery.Status.Canceled);
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (isCompleted) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (isNew) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (isCanceled) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // Membership in Delivery.ACTIVE_STATUSES_LIST alone decides whether statusContainer,
            // with the cancel-active and complete buttons, is shown.
            boolean isActive = Delivery.ACTIVE_STATUSES_LIST.contains(statusValue);
            if ((dirtyFlags & 0x11L) != 0) {
                if (isActive) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // Only a non-null id equal to 0 counts; a null id leaves the root visible. equals(0)
            // boxes 0 to an Integer, matching the Integer id.
            boolean hasZeroId = false;
            if (deliveryIdValue != null) {
                hasZeroId = deliveryIdValue.equals(0);
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (hasZeroId) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }

            // A delivery with id 0 hides the whole panel
            rootVisibility = hasZeroId ? View.GONE : View.VISIBLE;
            // A Completed delivery shows actionContainer with the cancel-delivered and ship
            // buttons; any other status hides it.
            actionContainerVisibility = isCompleted ? View.VISIBLE : View.GONE;
            cancelUnassignedVisibility = isNew ? View.VISIBLE : View.GONE;
            restoreVisibility = isCanceled ? View.VISIBLE : View.GONE;
            statusContainerVisibility = isActive ? View.VISIBLE : View.GONE;
        }

        boolean shippingSelected = false;
        boolean deliveredSelected = false;
        boolean cancelActiveSelected = false;
        boolean cancelDeliveredSelected = false;
        boolean restoreSelected = false;
        boolean cancelUnassignedSelected = false;
        if ((dirtyFlags & 0x18L) != 0) {
            // safeUnbox turns a null item id into 0, which matches none of the resource ids, so no
            // button is enabled.
            int itemIdUnboxed = safeUnbox(itemIdValue);
            shippingSelected = itemIdUnboxed == R.id.shippingBtn;
            deliveredSelected = itemIdUnboxed == R.id.deliveredBtn;
            cancelActiveSelected = itemIdUnboxed == R.id.cancelActiveBtn;
            cancelDeliveredSelected = itemIdUnboxed == R.id.cancelDeliveredBtn;
            restoreSelected = itemIdUnboxed == R.id.restoreBtn;
            cancelUnassignedSelected = itemIdUnboxed == R.id.cancelUnassignedBtn;
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Container visibility hides or shows both buttons inside it at once, while the two
            // root-level buttons are toggled through their own root views.
            this.rootLayout.setVisibility(rootVisibility);


            this.cancelUnassignedButton.getRoot().setVisibility(cancelUnassignedVisibility);


            this.restoreButton.getRoot().setVisibility(restoreVisibility);


            this.statusContainer.setVisibility(statusContainerVisibility);


            this.actionContainer.setVisibility(actionContainerVisibility);
        }
        // Runs only on a full invalidation, since the button setup never depends on a variable.
        // Each button receives its own R.id through setCount, plus an icon, a label and the status
        // it moves a delivery to: restore and ship target InTransit, the three cancel buttons
        // target Canceled.
        if ((dirtyFlags & 0x10L) != 0) {
            this.cancelUnassignedButton.setCount(R.id.cancelUnassignedBtn);
            this.cancelUnassignedButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_delete));
            this.cancelUnassignedButton.setLabel(getRoot().getResources().getString(R.string.canceled));
            this.cancelUnassignedButton.setStatus(Delivery.Status.Canceled);

            this.restoreButton.setCount(R.id.restoreBtn);
            this.restoreButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_restore_from_trash));
            this.restoreButton.setLabel(getRoot().getResources().getString(R.string.restore));
            this.restoreButton.setStatus(Delivery.Status.InTransit);

            this.cancelActiveButton.setCount(R.id.cancelActiveBtn);
            this.cancelActiveButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_delete));
            this.cancelActiveButton.setLabel(getRoot().getResources().getString(R.string.canceled));
            this.cancelActiveButton.setStatus(Delivery.Status.Canceled);

            this.completeButton.setCount(R.id.deliveredBtn);
            this.completeButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_done));
            this.completeButton.setLabel(getRoot().getResources().getString(R.string.completed));
            this.completeButton.setStatus(Delivery.Status.Completed);

            this.cancelDeliveredButton.setCount(R.id.cancelDeliveredBtn);
            this.cancelDeliveredButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_delete));
            this.cancelDeliveredButton.setLabel(getRoot().getResources().getString(R.string.canceled));
            this.cancelDeliveredButton.setStatus(Delivery.Status.Canceled);

            this.shipButton.setCount(R.id.shippingBtn);
            this.shipButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_shipping));
            this.shipButton.setLabel(getRoot().getResources().getString(R.string.deliver));
            this.shipButton.setStatus(Delivery.Status.InTransit);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The flag is passed unchanged, null included, to every button.
            this.cancelUnassignedButton.setVisible(activeValue);
            this.restoreButton.setVisible(activeValue);
            this.cancelActiveButton.setVisible(activeValue);
            this.completeButton.setVisible(activeValue);
            this.cancelDeliveredButton.setVisible(activeValue);
            this.shipButton.setVisible(activeValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Only the button whose id equals itemId is enabled; for example itemId equal to
            // R.id.restoreBtn enables restoreButton and disables the other five.
            this.cancelUnassignedButton.setEnabled(cancelUnassignedSelected);
            this.restoreButton.setEnabled(restoreSelected);
            this.cancelActiveButton.setEnabled(cancelActiveSelected);
            this.completeButton.setEnabled(deliveredSelected);
            this.cancelDeliveredButton.setEnabled(cancelDeliveredSelected);
            this.shipButton.setEnabled(shippingSelected);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Every button receives the same payload as its item.
            this.cancelUnassignedButton.setItem(payloadValue);
            this.restoreButton.setItem(payloadValue);
            this.cancelActiveButton.setItem(payloadValue);
            this.completeButton.setItem(payloadValue);
            this.cancelDeliveredButton.setItem(payloadValue);
            this.shipButton.setItem(payloadValue);
        }
        // Runs each child's pending bindings synchronously so the values set above reach the
        // button views within this same pass.
        executeBindingsOn(this.cancelActiveButton);
        executeBindingsOn(this.completeButton);
        executeBindingsOn(this.cancelUnassignedButton);
        executeBindingsOn(this.cancelDeliveredButton);
        executeBindingsOn(this.shipButton);
        executeBindingsOn(this.restoreButton);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        if (this.cancelActiveButton.hasPendingBindings()) {
            return true;
        }
        if (this.completeButton.hasPendingBindings()) {
            return true;
        }
        if (this.cancelUnassignedButton.hasPendingBindings()) {
            return true;
        }
        if (this.cancelDeliveredButton.hasPendingBindings()) {
            return true;
        }
        if (this.shipButton.hasPendingBindings()) {
            return true;
        }
        if (this.restoreButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyBits = 0x10L;
        }
        this.cancelActiveButton.invalidateAll();
        this.completeButton.invalidateAll();
        this.cancelUnassignedButton.invalidateAll();
        this.cancelDeliveredButton.invalidateAll();
        this.shipButton.invalidateAll();
        this.restoreButton.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
