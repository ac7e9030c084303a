/*
 * Binds a frame layout that holds a list and an optional empty-state child, and has no variables
 * to bind. The constructor maps three view slots, passes the list in slot 2 to the base class,
 * binds slot 1 through EmptyStateBinding when it exists, then marks the binding dirty.
 * executeBindings has nothing to write and only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renredor.deliveries.R;

public class DeliveriesListBinding3 extends RecyclerViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout root;
    private long mDirtyFlags;

    public DeliveriesListBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: slot 0 is the root, and slot 2 is the view with id
        // deliveries_list, as the static block sets.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DeliveriesListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since nothing observable is registered here.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1L;
        // Slot 1 may be null. When it is present, EmptyStateBinding.bind throws if the child lacks
        // its required views.
        if (bindings[1] != null) {
            EmptyStateBinding.bind((View) bindings[1]);
        }

        this.root = (FrameLayout) bindings[0];
        this.root.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and its value dropped, so this returns true even for ids the layout
        // has no variable for.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            // Only bit 1 is used. Any nonzero value makes hasPendingBindings report true until the
            // next executeBindings.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deliveries_list, 2);
    }
}
