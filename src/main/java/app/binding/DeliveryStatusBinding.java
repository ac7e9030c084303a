/*
 * Binds a status row: a status TextView, an icon button that the enabled flag swaps for a progress
 * bar, and a root LinearLayout whose id, tag and enabled state come from count, item and visible.
 * The setters store values in inherited fields, OR in a dirty bit and request a rebind.
 * executeBindings snapshots and clears the bits under the lock, then writes only to views whose
 * mask intersects them. Bit 0x80, set by invalidateAll, is in every mask, so a full invalidation
 * rewrites every view.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DeliveryStatusBinding extends DeliveryItemBaseBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    /**
     * Bits: 0x1 visible, 0x2 icon, 0x4 status, 0x8 enabled, 0x10 label, 0x20 item, 0x40 count,
     * 0x80 full refresh. The constructor replaces the initial -1 with 0x80.
     */
    private long dirtyFlags = -1;

    public DeliveryStatusBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        // Four views: 0 is the root layout, 1 the icon button, 2 the progress bar and 3 the status
        // view, which is passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private DeliveryStatusBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The icon button field is declared at the bottom of the class. Because it is final, it
        // must be assigned here.
        this.iconButton = (android.widget.ImageButton) bindings[1];
        this.iconButton.setTag("icon");
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag("progress");
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids map as follows: 25 visible, 22 icon, 47 status, 42 enabled, 24 label, 49 item, 23
        // count. Any other id returns false.
        boolean variableSet = true;
        if (25 == variableId) {
            setVisible((java.lang.Boolean) variable);
        } else if (22 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        } else if (47 == variableId) {
            setStatus((com.renredor.deliveries.data.contracts.Delivery.Status) variable);
        } else if (42 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        } else if (24 == variableId) {
            setLabel((java.lang.String) variable);
        } else if (49 == variableId) {
            setItem(variable);
        } else if (23 == variableId) {
            setCount((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.icon = Icon;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.label = Label;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        this.visible = Visible;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        this.count = Count;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable com.renredor.deliveries.data.contracts.Delivery.Status Status) {
        this.status = Status;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.enabled = Enabled;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable java.lang.Object Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in the lock lets a setter that runs during this pass
        // schedule another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean visible = this.visible;
        int visibleViewGoneProgress = 0;
        android.graphics.drawable.Drawable icon = this.icon;
        com.renredor.deliveries.data.contracts.Delivery.Status status = this.status;
        boolean visibleViewGoneIconButton = false;
        int visibleEnabledViewGone = 0;
        java.lang.Boolean enabled = this.enabled;
        java.lang.String label = this.label;
        java.lang.Object item = this.item;
        java.lang.Integer count = this.count;
        int countSafeUnbox = 0;

        // A null or false visible unboxes to false, so the negation is true and the root stays
        // enabled; only visible == true disables the root.
        if ((dirtyFlags & 0x81L) != 0) {
            // read !safeUnbox(visible)
            visibleViewGoneIconButton = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(visible));
        }
        // Example: enabled true hides the icon button and shows the progress bar; enabled false or
        // null shows the icon and hides the progress bar.
        if ((dirtyFlags & 0x88L) != 0) {
            boolean enabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x88L) != 0) {
                if (enabledSafeUnbox) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }
            // read safeUnbox(enabled) ? View.GONE : View.VISIBLE
            visibleEnabledViewGone = ((enabledSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read safeUnbox(enabled) ? View.VISIBLE : View.GONE
            visibleViewGoneProgress = ((enabledSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null count unboxes to 0, so the root view's id becomes 0.
        if ((dirtyFlags & 0xc0L) != 0) {
            // read safeUnbox(count)
            countSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(count);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.rootLayout.setId(countSafeUnbox);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.rootLayout.setEnabled(visibleViewGoneIconButton);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.rootLayout.setTag(item);
        }
        // The label is both the status text and the icon button's content description.
        // setContentDescription exists from API level 4, which is what the check tests.
        if ((dirtyFlags & 0x90L) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.iconButton.setContentDescription(label);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, label);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconButton, icon);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.iconButton.setVisibility(visibleEnabledViewGone);
            this.progressBar.setVisibility(visibleViewGoneProgress);
        }
        // The status is kept as the status view's tag and is not rendered as text.
        if ((dirtyFlags & 0x84L) != 0) {

            this.statusView.setTag(status);
        }
    }

    @NonNull
    private final android.widget.ImageButton iconButton;
}
