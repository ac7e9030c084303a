/*
 * Shows a delivery row: a title TextView, an icon button that a progress bar replaces while
 * loading, and a root LinearLayout that carries the row's id, payload tag and enabled state. Each
 * setter, reached directly or through setVariable by numeric id, stores its value in a field of
 * DeliveryItemBaseBinding2, ORs in its own dirty bit and requests a rebind. executeBindings takes
 * the bits and updates only the views whose mask intersects them. Bit 0x80, set by invalidateAll,
 * appears in every mask and so refreshes every view.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DeliveryCardBinding extends DeliveryItemBaseBinding2 {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageButton iconButton;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    /**
     * Bits: 0x1 active, 0x2 icon, 0x4 status, 0x8 loading, 0x10 description, 0x20 payload, 0x40
     * itemId, 0x80 full refresh. The initial -1 is replaced by 0x80 in the constructor.
     */
    private long dirtyFlags = -1;

    public DeliveryCardBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        // Four views: 0 is the root layout, 1 the icon button, 2 the progress bar and 3 the title
        // view, which is passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private DeliveryCardBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconButton = (android.widget.ImageButton) bindings[1];
        // The icon button and progress bar keep fixed string tags. The root and title tags are
        // cleared here; executeBindings later sets them to the payload and the status.
        this.iconButton.setTag("icon");
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag("progress");
        this.titleView.setTag(null);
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
        boolean variableSet = true;
        if (25 == variableId) {
            setActive((java.lang.Boolean) variable);
        } else if (22 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        } else if (47 == variableId) {
            setStatus((com.renredor.deliveries.data.contracts.Delivery.Status) variable);
        } else if (42 == variableId) {
            setLoading((java.lang.Boolean) variable);
        } else if (24 == variableId) {
            setDescription((java.lang.String) variable);
        } else if (49 == variableId) {
            setPayload(variable);
        } else if (23 == variableId) {
            setItemId((java.lang.Integer) variable);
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
    public void setDescription(@Nullable java.lang.String Description) {
        this.description = Description;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setActive(@Nullable java.lang.Boolean Active) {
        this.active = Active;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setItemId(@Nullable java.lang.Integer ItemId) {
        this.itemId = ItemId;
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
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        this.loading = Loading;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setPayload(@Nullable java.lang.Object Payload) {
        this.payload = Payload;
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
        // The flags are snapshotted and cleared under the lock so that setters running
        // concurrently set fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean active = this.active;
        android.graphics.drawable.Drawable icon = this.icon;
        com.renredor.deliveries.data.contracts.Delivery.Status status = this.status;
        java.lang.Boolean loading = this.loading;
        java.lang.String description = this.description;
        int itemIdSafeUnbox = 0;
        boolean activeViewGoneIconButton1 = false;
        java.lang.Object payload = this.payload;
        int loadingViewVisibleIconButton = 0;
        java.lang.Integer itemId = this.itemId;
        int loadingViewGoneProgress = 0;

        // Mask 0x81 covers active or a full refresh. safeUnbox turns a null Boolean into false, so
        // both null and false give true here and leave the root enabled; only active == true
        // disables it.
        if ((dirtyFlags & 0x81L) != 0) {
            // read !safeUnbox(active)
            activeViewGoneIconButton1 = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(active));
        }
        // Example: loading true hides the icon button (GONE) and shows the progress bar (VISIBLE);
        // loading false or null does the reverse.
        if ((dirtyFlags & 0x88L) != 0) {
            boolean loadingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x88L) != 0) {
                if (loadingSafeUnbox) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }
            // while loading, the progress bar replaces the icon
            loadingViewVisibleIconButton = ((loadingSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            loadingViewGoneProgress = ((loadingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null itemId unboxes to 0, so the root id becomes 0.
        if ((dirtyFlags & 0xc0L) != 0) {
            // read safeUnbox(itemId)
            itemIdSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(itemId);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.rootLayout.setId(itemIdSafeUnbox);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.rootLayout.setEnabled(activeViewGoneIconButton1);
        }
        // Replaces the null tag set in the constructor with the payload object.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.rootLayout.setTag(payload);
        }
        // The description is used both as the title text and as the icon button's content
        // description. The version check guards setContentDescription, which the platform added in
        // API level 4.
        if ((dirtyFlags & 0x90L) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.iconButton.setContentDescription(description);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, description);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconButton, icon);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.iconButton.setVisibility(loadingViewVisibleIconButton);
            this.progressBar.setVisibility(loadingViewGoneProgress);
        }
        // The status is stored only as the title view's tag and is never shown as text.
        if ((dirtyFlags & 0x84L) != 0) {

            this.titleView.setTag(status);
        }
    }

}
