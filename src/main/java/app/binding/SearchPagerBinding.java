/*
 * Binds a search screen to a GeocoderViewModel. The view model's visibility values drive a left
 * button, a right button and a progress bar, and its icon value drives the extended floating
 * action button. setViewModel registers the view model as observed local field 0, so its property
 * changes come back through onFieldChange and onChangeViewModel, which turn each property id into
 * dirty bits. executeBindings then reads only the properties whose bits are set and writes them to
 * the matching views.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renredor.deliveries.R;

public class SearchPagerBinding extends FabBaseBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // The views with ids back, search_src and pager go to slots 5, 6 and 7. They are passed,
        // together with the fab at slot 4, to the FabBaseBinding constructor.
        viewsWithIds.put(R.id.back, 5);
        viewsWithIds.put(R.id.search_src, 6);
        viewsWithIds.put(R.id.pager, 7);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageButton leftButton;
    @NonNull
    private final android.widget.ImageButton rightButton;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    /**
     * Bits: 0x1 view model or all properties, 0x2 queryHintVisibility, 0x4 clearVisibility, 0x8
     * hintVisibility, 0x10 fabIcon, 0x20 query, 0x40 pageIndex, 0x80 full refresh.
     */
    private long dirtyFlags = -1;

    public SearchPagerBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        // Eight slots: 0 root, 1 left button, 2 right button, 3 progress bar, 4 fab, and 5 to 7
        // the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private SearchPagerBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        // A local field count of 1 matches the single observed object, the view model in slot 0.
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindings[5]
                , (androidx.viewpager.widget.ViewPager) bindings[7]
                , (android.widget.EditText) bindings[6]
                , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftButton = (android.widget.ImageButton) bindings[1];
        this.leftButton.setTag(null);
        this.rightButton = (android.widget.ImageButton) bindings[2];
        this.rightButton.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.fab.setTag(null);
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
        if (56 == variableId) {
            setViewModel((app.geocoder.GeocoderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable app.geocoder.GeocoderViewModel ViewModel) {
        // Registering before storing moves the change listener from any previous view model to
        // this one.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 is observed, so every other localFieldId falls through to false.
                return onChangeViewModel((app.geocoder.GeocoderViewModel) object, fieldId);
        }
        return false;
    }

    // fieldId values are the generated property ids of the view model
    private boolean onChangeViewModel(app.geocoder.GeocoderViewModel ViewModel, int fieldId) {
        // Property id 0 means all properties changed and sets 0x1, which is in every mask.
        // Example: id 43 sets 0x6, which matches 0x83 and 0x85, so both the left and right buttons
        // refresh. Id 2 refreshes only the left button.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                dirtyFlags |= 0x6L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 30) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 46) {
            // Ids 46 and 35 both mark the fab icon bit.
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelHintVisibility = 0;
        int viewModelFabIcon = 0;
        int viewModelQueryHintVisibility = 0;
        app.geocoder.GeocoderViewModel viewModel = this.viewModel;
        int viewModelClearVisibility = 0;

        // Any set bit enters the read phase. When viewModel is null, the three visibilities stay 0
        // (View.VISIBLE) and the icon stays 0.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0x83L) != 0) {
                if (viewModel != null) {
                    // read viewModel.queryHintVisibility
                    viewModelQueryHintVisibility = viewModel.getQueryHintVisibility();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hintVisibility
                    viewModelHintVisibility = viewModel.getHintVisibility();
                }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fabIcon
                    viewModelFabIcon = viewModel.getFabIcon();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pageIndex
                    viewModel.getPageIndex();
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if (viewModel != null) {
                    // read viewModel.clearVisibility
                    viewModelClearVisibility = viewModel.getClearVisibility();
                }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.query
                    viewModel.getQuery();
                }
            }
        }
        // Write phase: each view is updated only when its mask bit or 0x1 or 0x80 is set.
        if ((dirtyFlags & 0x83L) != 0) {

            this.leftButton.setVisibility(viewModelQueryHintVisibility);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.rightButton.setVisibility(viewModelClearVisibility);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.progressBar.setVisibility(viewModelHintVisibility);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // The icon is applied through the static GeocoderViewModel.setFabIcon rather than
            // through a setter on the button itself.
            app.geocoder.GeocoderViewModel.setFabIcon(this.fab, viewModelFabIcon);
        }
    }
}
