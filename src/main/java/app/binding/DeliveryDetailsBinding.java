/*
 * Binds a delivery overlay: four text views and a button are fed from a TimelineItemViewModel, and
 * the button's enabled state comes from a CreateViewModel. Setters and observed property changes
 * set bits in mDirtyFlags and request a rebind; executeBindings takes and clears those bits under
 * the lock and writes only the views whose mask matches. Bit 1 is the view model, 2 the delivery,
 * 4 the actions, 8 the view model's property 25, and 16 a full invalidation. A click on the button
 * reaches onClick, which shows the delivery's timeline through the actions object when both are
 * set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import com.renredor.deliveries.R;
import timeline.image.CreateViewModel;
import timeline.image.TimelineItemViewModel;
import timeline.image.TimelineView;

public class DeliveryDetailsBinding extends OverlayBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickListener;
    private final FrameLayout root;
    private final ImageButton button;
    private long mDirtyFlags;

    public DeliveryDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the root, 1 to 4 the text views, 5 the button, and 6 and 7 the
        // backgrounds named in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DeliveryDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two fields are observed: slot 0 holds the view model and slot 1 the delivery, matching
        // the updateRegistration calls and the onFieldChange switch.
        super(bindingComponent, root, 2, (View) bindings[7], (View) bindings[6], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.titleView.setTag((Object) null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag((Object) null);
        this.button = (ImageButton) bindings[5];
        this.button.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        this.detailView.setTag((Object) null);
        this.hintView.setTag((Object) null);
        this.setRootTag(root);
        // Built once, with this binding and 1. executeBindings attaches it to the button only when
        // bit 16 is set, which happens after construction or invalidateAll.
        this.clickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    private boolean onViewModelChanged(CreateViewModel object, int fieldId) {
        // Property id 0 means every property changed, so it marks the whole view model dirty. Only
        // property 25 gets its own bit; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 25) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onDeliveryChanged(TimelineItemViewModel delivery, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the view model and 1 is the delivery; any other slot reports no
                // change.
                return this.onViewModelChanged((CreateViewModel) object, fieldId);
            case 1:
                return this.onDeliveryChanged((TimelineItemViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 32, 54 and 33 map to the view model, the delivery and the actions. An unknown id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (32 == variableId) {
            this.setViewModel((CreateViewModel) variable);
        } else if (54 == variableId) {
            this.setDelivery((TimelineItemViewModel) variable);
        } else {
            if (33 != variableId) {
                return false;
            }

            this.setActions((TimelineView) variable);
        }

        return true;
    }

    public void setViewModel(CreateViewModel viewModel) {
        // Registers the view model in slot 0 so its property changes come back through
        // onFieldChange.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setActions(TimelineView actions) {
        // Actions are not observed, so there is no registration. Bit 4 requests a rebind, but the
        // actions object is only read when the button is clicked.
        this.actions = actions;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setDelivery(TimelineItemViewModel delivery) {
        this.updateRegistration(1, delivery);
        this.delivery = delivery;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public final void onClick(int action, View view) {
        // Both fields are read once, so the null check and the call use the same values. A click
        // does nothing if either is null, and the action id is not used.
        TimelineView actions = this.actions;
        TimelineItemViewModel delivery = this.delivery;
        if (actions != null && delivery != null) {
            actions.showTimeline(delivery.getTimeline());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a setter running during this pass
            // sets fresh bits that lead to another rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CreateViewModel viewModel = this.viewModel;
        TimelineItemViewModel delivery = this.delivery;
        int visibility = 0;
        // Mask 25 is bits 1, 8 and 16. The button is enabled unless the view model reports loading,
        // and a null view model counts as not loading.
        boolean enabled = (dirtyFlags & 25L) != 0L ? !(viewModel != null ? viewModel.isLoading() : false) : false;
        String title = null;
        String name;
        String content;
        String timestamp;
        // Mask 18 is bits 2 and 16: the delivery changed, or everything was invalidated. Example:
        // a new delivery whose isOwnDelivery is false gives visibility 8, so the button is hidden
        // while the four texts are filled.
        if ((dirtyFlags & 18L) != 0L) {
            boolean hasTimeline;
            if (delivery != null) {
                hasTimeline = delivery.isOwnDelivery();
                name = delivery.getName();
                title = delivery.getLabel();
                timestamp = delivery.getTimestampText();
                content = delivery.getContent();
            } else {
                // With no delivery, every text is cleared to null and the button is hidden.
                content = null;
                name = null;
                title = null;
                timestamp = null;
                hasTimeline = false;
            }

            if ((dirtyFlags & 18L) != 0L) {
                if (hasTimeline) {
                    // Bits 32 and 64 record which branch of hasTimeline was taken.
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            // The entry button is GONE (8) unless the entry is the user's own.
            if (!hasTimeline) {
                visibility = 8;
            }
        } else {
            content = null;
            timestamp = null;
            name = null;
        }

        if ((dirtyFlags & 18L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            this.button.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.subtitleView, name);
            TextViewBindingAdapter.setText(this.detailView, content);
            TextViewBindingAdapter.setText(this.hintView, timestamp);
        }

        // Enabled depends only on the view model, so a change to property 25 alone updates just
        // this state and leaves the texts as they are.
        if ((dirtyFlags & 25L) != 0L) {
            this.button.setEnabled(enabled);
        }

        if ((dirtyFlags & 16L) != 0L) {
            this.button.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is the one bit found in masks 18, 25 and 16, so a full invalidation rewrites
            // every view and attaches the listener again.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The backgrounds get slots 6 and 7 and are passed to OverlayBinding, which does not keep
        // them.
        sViewsWithIds.put(R.id.background_top, 6);
        sViewsWithIds.put(R.id.background_bottom, 7);
    }
}
