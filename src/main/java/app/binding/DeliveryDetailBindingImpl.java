/*
 * Binds a PickupViewModel to a delivery card: delivery and pickup codes, two status icons, the
 * address title, pickup address, driver name, organization icons and two time windows, each
 * hideable when its text is empty. setViewModel, or a property change reported by the observed
 * view model, sets bits in dirtyFlags and requests a rebind. executeBindings later snapshots and
 * clears those bits under the lock, calls only the getters whose group is dirty, and writes only
 * the views whose mask matches. A null view model binds null texts, icon resource 0 and visible
 * views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pickup.PickupViewModel;

import com.renredor.deliveries.data.contracts.Delivery;

public class DeliveryDetailBindingImpl extends DeliveryInfoBinding  {

    /**
     * Both are null, so mapBindings resolves no included layouts and locates no views by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout cardLayout;
    @NonNull
    private final LinearLayout pickupLayout;
    @NonNull
    private final TextView driverText;
    @NonNull
    private final TextView deliveryCodeText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final ImageView organizationIcon;
    @NonNull
    private final TextView pickupDriverText;
    @NonNull
    private final TextView pickupCodeText;
    @NonNull
    private final TextView windowText;
    @NonNull
    private final ImageView logoIcon;

    // bit flags marking which bindings are dirty
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the inflated root and returns 14 slots, indexed by the layout's binding
     * positions, which the private constructor unpacks into typed fields.
     */
    public DeliveryDetailBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DeliveryDetailBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        // The 1 matches onFieldChange, which observes only local field 0, the view model.
        super(bindingComponent, root, 1
                , (TextView) bindings[10]
                , (ImageView) bindings[8]
                , (TextView) bindings[4]
                , (ImageView) bindings[2]
        );
        // Each captured view has its tag cleared, so the tags used only to locate views during
        // mapBindings do not stay on them.
        this.titleText.setTag(null);
        this.titleIcon.setTag(null);
        this.cardLayout = (LinearLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.pickupLayout = (LinearLayout) bindings[1];
        this.pickupLayout.setTag(null);
        this.driverText = (TextView) bindings[11];
        this.driverText.setTag(null);
        this.deliveryCodeText = (TextView) bindings[12];
        this.deliveryCodeText.setTag(null);
        this.timeText = (TextView) bindings[13];
        this.timeText.setTag(null);
        this.organizationIcon = (ImageView) bindings[3];
        this.organizationIcon.setTag(null);
        this.pickupDriverText = (TextView) bindings[5];
        this.pickupDriverText.setTag(null);
        this.pickupCodeText = (TextView) bindings[6];
        this.pickupCodeText.setTag(null);
        this.windowText = (TextView) bindings[7];
        this.windowText.setTag(null);
        this.logoIcon = (ImageView) bindings[9];
        this.logoIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.subtitleIcon.setTag(null);
        // setRootTag links the root back to this binding; invalidateAll comes after every field is
        // assigned because it requests the first rebind.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Maps property ids to dirty bits, each feeding one mask in executeBindings(). Id 34 sets 0x2 (organization
     * icons, 0x83), 36 sets 0x4 (pickup address, 0x85), 17 sets 0x8 (driver, 0x89). Id 39 sets
     * 0x10 (second window, 0x91), 1 sets 0x20 (address title, 0xa1), 52 sets 0x40 (time window,
     * 0xc1). Id 0 sets 0x1, which is in all masks.
     */
    private boolean viewModel(PickupViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 34) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 36) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        if (fieldId == 17) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        if (fieldId == 39) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 1) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        if (fieldId == 52) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        // Unknown property ids leave the flags untouched and report no change, so no rebind
        // follows.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int viewModelFieldId) {
        // Only local field 0 is registered, through setViewModel's updateRegistration call, so any
        // other local id is declined.
        if (localFieldId != 0) return false;
        return viewModel((PickupViewModel) variable, viewModelFieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean set;
        // Variable id 32 carries the view model; any other id returns false, telling the caller
        // the variable was not consumed.
        if (32 == variableId) {
            setViewModel((PickupViewModel) variable);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    public void setViewModel(@Nullable PickupViewModel ViewModel) {
        // updateRegistration(0, ...) moves observation to the new view model as local field 0, so
        // its later property changes arrive through onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Because 0x1 is in every mask, setting the same or a null view model still rewrites
            // every view on the next pass.
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(32) informs this binding's own observers; requestRebind schedules
        // executeBindings rather than running it here.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a change that lands during the pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PickupViewModel viewModel = this.viewModel;
        // Locals defaulting to 0 equal View.VISIBLE and those left null clear a text; a local is
        // written to a view only when its mask is dirty.
        String pickupTimeWindowText = null;
        int timeWindow2Visibility = 0;
        String deliveryCode;
        int pickupVisibility;
        String addressText;
        String timeWindowText;
        int timeWindowVisibility;
        String driverName;
        int driverVisibility;
        int organizationVisibility;
        String pickupAddress;
        int statusIcon;
        int statusIconRes;
        String pickupCode;

        // 0xff covers every group bit and the invalidate bit; when none is set, every view write
        // below is skipped too.
        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0x81: codes, status icons and pickup visibility follow only a new view model or
            // a full invalidate, not any single property id.
            long viewModelFlags = dirtyFlags & 0x81L;
            if (viewModelFlags != 0) {
                Delivery pickup;
                Delivery delivery;
                if (viewModel != null) {
                    statusIcon = viewModel.getStatusIcon();
                    statusIconRes = viewModel.getStatusIconRes();
                    pickup = viewModel.getPickup();
                    delivery = viewModel.getDelivery();
                } else {
                    pickup = null;
                    delivery = null;
                    statusIcon = 0;
                    statusIconRes = 0;
                }
                boolean pickupIsNull;
                if (pickup != null) {
                    pickupCode = pickup.getCode();
                    // The pickup layout hides only when the pickup equals Delivery.NULL; a null
                    // pickup reference keeps it visible with a null code.
                    pickupIsNull = pickup.equals(Delivery.NULL);
                } else {
                    pickupCode = null;
                    pickupIsNull = false;
                }
                if (viewModelFlags != 0) {
                    dirtyFlags |= pickupIsNull ? 0x8000L : 0x4000L;
                }
                // A null delivery clears the delivery code text without affecting pickup
                // visibility.
                deliveryCode = delivery != null ? delivery.getCode() : null;
                pickupVisibility = pickupIsNull ? View.GONE : View.VISIBLE;
            } else {
                deliveryCode = null;
                pickupCode = null;
                pickupVisibility = 0;
                statusIcon = 0;
                statusIconRes = 0;
            }
            // Each getter runs only when its mask is dirty and a view model exists; otherwise the
            // text is null and the view is cleared.
            addressText = (dirtyFlags & 0xa1L) != 0 && viewModel != null ? viewModel.getAddressText() : null;
            pickupAddress = (dirtyFlags & 0x85L) != 0 && viewModel != null ? viewModel.getPickupAddress() : null;
            long timeWindowFlags = dirtyFlags & 0xc1L;
            if (timeWindowFlags != 0) {
                String timeWindow = null;
                if (viewModel != null) {
                    timeWindow = viewModel.getTimeWindow();
                }
                // The separator is prefixed before the empty test, so e.g. "9:00" becomes the
                // separator followed by "9:00"; only an empty string hides timeText, while a null
                // window counts as non-empty and stays visible.
                timeWindowText = " \u00b7 " + timeWindow;
                boolean timeWindowEmpty = timeWindow != null && timeWindow.equals("");
                if (timeWindowFlags != 0) {
                    dirtyFlags |= timeWindowEmpty ? 0x200L : 0x100L;
                }
                timeWindowVisibility = timeWindowEmpty ? View.GONE : View.VISIBLE;
            } else {
                timeWindowText = null;
                timeWindowVisibility = 0;
            }
            long organizationFlags = dirtyFlags & 0x83L;
            if (organizationFlags != 0) {
                String organization = null;
                if (viewModel != null) {
                    organization = viewModel.getOrganization();
                }
                // An empty organization hides both organizationIcon and logoIcon; null counts as
                // non-empty.
                boolean organizationEmpty = organization != null && organization.equals("");
                if (organizationFlags != 0) {
                    dirtyFlags |= organizationEmpty ? 0x800L : 0x400L;
                }
                organizationVisibility = organizationEmpty ? View.GONE : View.VISIBLE;
            } else {
                organizationVisibility = 0;
            }
            long driverFlags = dirtyFlags & 0x89L;
            if (driverFlags != 0) {
                if (viewModel != null) {
                    driverName = viewModel.getDriverName();
                } else {
                    driverName = null;
                }
                // One driver name and one visibility serve both the delivery driver view and the
                // pickup driver view.
                boolean driverEmpty = driverName != null && driverName.equals("");
                if (driverFlags != 0) {
                    dirtyFlags |= driverEmpty ? 0x2000L : 0x1000L;
                }
                driverVisibility = driverEmpty ? View.GONE : View.VISIBLE;
            } else {
                driverName = null;
                driverVisibility = 0;
            }
            // Here visibility starts at VISIBLE and only an empty pickup window switches it to
            // GONE; the separator is added after the empty test.
            long timeWindow2Flags = dirtyFlags & 0x91L;
            if (timeWindow2Flags != 0) {
                if (viewModel != null) {
                    pickupTimeWindowText = viewModel.getPickupTimeWindow();
                }
                boolean pickupTimeWindowEmpty = pickupTimeWindowText != null && pickupTimeWindowText.equals("");
                if (timeWindow2Flags != 0) {
                    dirtyFlags |= pickupTimeWindowEmpty ? 0x20000L : 0x10000L;
                }
                pickupTimeWindowText = " \u00b7 " + pickupTimeWindowText;
                if (pickupTimeWindowEmpty) {
                    timeWindow2Visibility = View.GONE;
                }
            }
        } else {
            // No low-byte bit is dirty, so these defaults are never written to a view.
            pickupCode = null;
            pickupTimeWindowText = null;
            deliveryCode = null;
            addressText = null;
            timeWindowText = null;
            driverName = null;
            pickupAddress = null;
            statusIconRes = 0;
            pickupVisibility = 0;
            statusIcon = 0;
            driverVisibility = 0;
            timeWindowVisibility = 0;
            organizationVisibility = 0;
            timeWindow2Visibility = 0;
        }

        // Each block writes only the views in its mask: a property 17 change sets 0x8, and 0x8
        // meets only 0x89 among these masks, so only the two driver views update.
        if ((dirtyFlags & 0xa1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, addressText);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // titleIcon takes getStatusIconRes and subtitleIcon takes getStatusIcon; both refresh
            // only with the 0x81 group.
            this.titleIcon.setImageResource(statusIconRes);
            this.pickupLayout.setVisibility(pickupVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryCodeText, deliveryCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickupCodeText, pickupCode);
            this.subtitleIcon.setImageResource(statusIcon);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.driverText.setVisibility(driverVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driverText, driverName);
            this.pickupDriverText.setVisibility(driverVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickupDriverText, driverName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.timeText.setVisibility(timeWindowVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeWindowText);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            this.organizationIcon.setVisibility(organizationVisibility);
            this.logoIcon.setVisibility(organizationVisibility);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.windowText.setVisibility(timeWindow2Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.windowText, pickupTimeWindowText);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, pickupAddress);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Assignment rather than OR drops any pending bits, since the one bit set here already
        // selects every group.
        synchronized (this) {
            // 0x80 is in every mask in executeBindings(), so the first pass binds every view.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
