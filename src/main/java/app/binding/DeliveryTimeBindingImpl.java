/*
 * Binds a DeliveryViewModel to a delivery-time row: the title shows the delivery's estimated time
 * formatted with the pattern in AppSettings.timeFormat, its container is shown only when that time
 * exists, the dropoff container hides when the time window is empty, and the value text shows the
 * time window text. setViewModel or a property change from the observed view model sets dirty bits
 * and requests a rebind, and executeBindings consumes them and updates only the views whose mask
 * matches.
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

import app.settings.AppSettings;

import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.data.contracts.Delivery;

import org.joda.time.base.AbstractDateTime;

public class DeliveryTimeBindingImpl extends CreateItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout container2;

    // bit flags marking which bindings are dirty
    private long dirtyFlags = -1;

    public DeliveryTimeBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root
    ) {
        // mapBindings returns 5 slots; slot 0 is the root container and slots 1 to 4 are the views
        // handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeliveryTimeBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        // The 1 matches onFieldChange, which handles only local field 0, the view model.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
        );
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        this.dropoffContainer.setTag(null);
        this.valueText.setTag(null);
        this.setRootTag(root);
        // invalidateAll() sets bit 0x8. Every mask tested in executeBindings() contains 0x8, so the first pass binds every
        // view.
        this.invalidateAll();
    }

    /**
     * Id 52 sets 0x6, reaching both the dropoff mask 0xb and the value-text mask 0xd; id 53 sets
     * only 0x4, refreshing the value text alone. Neither reaches 0x9, so the estimated-time views
     * change only on a new view model or a full invalidate.
     */
    private boolean viewModel(DeliveryViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 52) {
            synchronized (this) {
                dirtyFlags |= 0x6L;
                return true;
            }
        }
        if (fieldId == 53) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int viewModelFieldId) {
        // Only local field 0 is registered, by setViewModel's updateRegistration call.
        if (localFieldId != 0) return false;
        return viewModel((DeliveryViewModel) variable, viewModelFieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean set;
        // Variable id 32 carries the view model; other ids are declined with false.
        if (32 == variableId) {
            setViewModel((DeliveryViewModel) variable);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void setViewModel(@Nullable DeliveryViewModel ViewModel) {
        // The new view model becomes local field 0, whose property changes then arrive through
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in every mask in executeBindings(), so any new view model, null included, rebinds every
            // view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so bits set while this pass runs schedule another
            // pass.
            this.dirtyFlags = 0;
        }
        DeliveryViewModel viewModel = this.viewModel;
        boolean hasEstimatedTime = false;
        int dropoffVisibility = 0;
        int containerVisibility = 0;
        String timeWindowText = null;
        AbstractDateTime estimatedTime = null;

        // 0xf gathers every input bit; with none set, all locals keep their defaults and no view
        // is written.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                String timeWindow = null;
                if (viewModel != null) {
                    timeWindow = viewModel.getTimeWindow();
                }
                // Only an empty string hides the dropoff container; a null window, as with a null
                // view model, leaves it visible.
                boolean timeWindowEmpty = timeWindow != null && timeWindow.equals("");
                if ((dirtyFlags & 0xbL) != 0) {
                    dirtyFlags |= timeWindowEmpty ? 0x20L : 0x10L;
                }
                dropoffVisibility = timeWindowEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
                timeWindowText = viewModel.getTimeWindowText();
            }
            if ((dirtyFlags & 0x9L) != 0) {
                Delivery delivery = null;
                if (viewModel != null) {
                    delivery = viewModel.getDelivery();
                }
                // A null view model or delivery leaves estimatedTime null, so the container is
                // hidden.
                if (delivery != null) {
                    estimatedTime = delivery.getEstimatedTime();
                }
                hasEstimatedTime = estimatedTime != null;
                if ((dirtyFlags & 0x9L) != 0) {
                    if (hasEstimatedTime) {
                        // 0x200 is set only when a time exists, and it gates the formatting step
                        // below.
                        dirtyFlags |= 0x80L | 0x200L;
                    } else {
                        dirtyFlags |= 0x40L | 0x100L;
                    }
                }
                containerVisibility = hasEstimatedTime ? View.VISIBLE : View.GONE;
            }
        }

        String estimatedTimeText = null;
        if ((dirtyFlags & 0x200L) != 0) {
            if (estimatedTime != null) {
                // Formatting uses AppSettings.timeFormat and runs only when a time is present;
                // otherwise the title gets "n/a".
                estimatedTimeText = estimatedTime.toString(AppSettings.timeFormat);
            }
        }

        // The container and title share mask 0x9, so they always change together.
        if ((dirtyFlags & 0x9L) != 0) {
            this.container.setVisibility(containerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, hasEstimatedTime ? estimatedTimeText : "n/a");
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.dropoffContainer.setVisibility(dropoffVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, timeWindowText);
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
