/*
 * Binds an OrganizationViewModel to the main drawer layout, setting the visibility of the list,
 * its container and the content frame from the view model's getters. A new view model or a
 * property change from it sets dirty bits and requests a rebind; executeBindings consumes the bits
 * and writes only the views whose mask matches. The drawer layout and content frame are held
 * privately, while the list and container come from the base class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renredor.deliveries.R;

import app.organizations.OrganizationViewModel;

public class MainDrawerBindingImpl extends OrganizationListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // mapBindings locates the toolbar by its id and places it in slot 5 of the 6-slot array.
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    @NonNull
    private final FrameLayout contentFrame;
    @NonNull
    private final DrawerLayout drawerLayout;

    // bit flags marking which bindings are dirty
    private long dirtyFlags = -1;

    public MainDrawerBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainDrawerBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        super(bindingComponent, root, 1
                , (ListView) bindings[1]
                , (LinearLayout) bindings[2]
                , (Toolbar) bindings[5]
        );
        this.listView.setTag(null);
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[3];
        this.contentFrame.setTag(null);
        // Slot 4 may be empty; when it holds a view, that view is bound through RootBinding.
        if (bindings[4] != null) {
            RootBinding.bind((View) bindings[4]);
        }
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Id 0 sets 0x1, which every mask contains; id 27 sets 0x2, which only the content mask 0x7
     * contains, so it refreshes the content frame but not the list or container.
     */
    private boolean viewModel(OrganizationViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 27) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int viewModelFieldId) {
        if (localFieldId != 0) return false;
        return viewModel((OrganizationViewModel) variable, viewModelFieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean set;
        // Variable id 32 carries the view model; other ids return false.
        if (32 == variableId) {
            setViewModel((OrganizationViewModel) variable);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    public void setViewModel(@Nullable OrganizationViewModel viewModel) {
        // Observes the new view model as local field 0, the only field onFieldChange accepts.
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrganizationViewModel viewModel = this.viewModel;
        int listVisibility = 0;
        int containerVisibility = 0;
        int contentVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model leaves all three visibilities at 0, View.VISIBLE.
            if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                listVisibility = viewModel.getListVisibility();
                containerVisibility = viewModel.getContainerVisibility();
            }
            if (viewModel != null) {
                contentVisibility = viewModel.getContentVisibility();
            }
        }
        // invalidateAll sets 0x4, which meets both 0x5 and 0x7, so the first pass writes all three
        // views; a later property-27 change gives 0x2, which meets only 0x7.
        if ((dirtyFlags & 0x5L) != 0) {
            this.listView.setVisibility(listVisibility);
            this.container.setVisibility(containerVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.contentFrame.setVisibility(contentVisibility);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
