/*
 * Binds the admin deliveries list screen to an AdminDeliveriesViewModel through a dirty-flag bit
 * set. setViewModel and property-change callbacks set bits in dirtyFlags and request a rebind;
 * executeBindings snapshots and clears those bits under the instance lock, reads the item and
 * selected counts, and updates the button, list container and swipe-refresh. Bit 0x1 marks a
 * changed view model and bit 0x2 is set by invalidateAll, and the constructor ends with
 * invalidateAll so the first pass always runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import filter.AdminDeliveriesViewModel;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ui.ScrollChildSwipeRefreshLayout;

/**
 * Shows or hides the list container, button and swipe-refresh from the admin view model's item and
 * selected counts.
 */
public class DeliveriesListBinding extends ListBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts noIncludedLayouts  = null;

    /**
     * Views that have an id but no binding tag are located by id; the list RecyclerView lands in
     * slot 4 of the array mapBindings builds.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.deliveries_list, 4);
    }

    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x2.
     */
    private long dirtyFlags = -1L;
    private final FrameLayout listContainer;

    public DeliveriesListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the layout and fills a five-slot array, one slot per view, which the
        // private constructor unpacks by index.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5,
                noIncludedLayouts, viewsWithIds));
    }

    private DeliveriesListBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View view,
            @NonNull Object[] objArr
    ) {
        super(bindingComponent, view, 1, (ExtendedFloatingActionButton) objArr[2],
                (RecyclerView) objArr[4],
                (ScrollChildSwipeRefreshLayout) objArr[0]);

        // Each view found through its binding tag has that tag cleared once it has been mapped.
        this.fab.setTag(null);

        this.listContainer = (FrameLayout) objArr[1];
        this.listContainer.setTag(null);

        // Slot 3 holds an included empty-state view, which is bound only when the layout contains
        // it.
        if (objArr[3] != null) {
            EmptyStateBinding.bind((View) objArr[3]);
        }

        this.swipeRefresh.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only property id 0 marks bit 0x1; any other property change is ignored and returns false, so
     * no rebind follows.
     */
    private boolean onViewModelChange(AdminDeliveriesViewModel viewModel, int propertyId) {
        if (propertyId == 0) {
            synchronized (this) { dirtyFlags |= 0x1L; }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChange((AdminDeliveriesViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 32 is accepted; any other id reports false to the caller.
        if (32 == variableId) {
            setViewModel((AdminDeliveriesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AdminDeliveriesViewModel viewModel) {
        // Registers the new model as local field 0 so its property changes reach onFieldChange,
        // replacing any earlier registration.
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
        // Reading and resetting under the lock means a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        AdminDeliveriesViewModel viewModel = this.viewModel;
        int containerVisibility = 0;
        int fabVisibility       = 0;
        boolean swipeEnabled    = false;

        // Runs when the model changed or after a full invalidation; a null model counts as zero
        // items and zero selected. For example, 3 items and 0 selected give a GONE container, a
        // visible button and an enabled swipe-refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            int itemsCount = 0;
            int loading    = 0;
            if (viewModel != null) {
                itemsCount = viewModel.getItemCount();
                loading    = viewModel.getSelectedCount();
            }
            boolean isEmpty    = itemsCount == 0;
            boolean notLoading = loading == 0;

            // These extra bits only record, in the local copy, which branch each condition took.
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= isEmpty ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= notLoading ? 0x8L : 0x4L;
            }
            // The container is VISIBLE (0) only when there are no items. The button and
            // swipe-refresh are active only while no row is selected.
            containerVisibility = isEmpty ? 0 : 8;
            fabVisibility       = notLoading ? 0 : 8;
            swipeEnabled        = notLoading;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.fab.setVisibility(fabVisibility);
            this.listContainer.setVisibility(containerVisibility);
            this.swipeRefresh.setEnabled(swipeEnabled);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
