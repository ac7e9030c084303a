/*
 * Shows or hides a results container according to a GeocoderViewModel. setViewModel registers the
 * model as observable field 0, so its property changes reach onFieldChange, which sets dirty bits.
 * executeBindings then reads isListPageShown and sets the container to VISIBLE or GONE. A null
 * model counts as a hidden list page.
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

import app.geocoder.GeocoderViewModel;

import com.renredor.deliveries.R;

public class SearchResultsBinding extends RecyclerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The RecyclerView goes to slot 2, slot 0 is the root container and slot 1 an optional
        // included view, three slots in all.
        sViewsWithIds.put(R.id.search_results, 2);
    }

    @NonNull
    private final FrameLayout container;
    private long dirtyFlags = -1L;

    public SearchResultsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private SearchResultsBinding(
            @NonNull DataBindingComponent bindingComponent, @NonNull View view,
            @NonNull Object[] bindings) {
        // One observable field slot, used by the view model.
        super(bindingComponent, view, 1, (RecyclerView) bindings[2]);
        // The included view at slot 1 may be missing from the layout, so it is bound only when
        // mapBindings found it.
        if (bindings[1] != null) {
            FragmentContainerBinding.bind((View) bindings[1]);
        }
        container = (FrameLayout) bindings[0];
        container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeViewModel(@Nullable GeocoderViewModel geocoderViewModel, int fieldId) {
        // Field id 0 sets bit 1, and ids 28 and 46 set bit 2. Both bits are in the 11 mask, so any
        // of them refreshes the container. Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((GeocoderViewModel) obj, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        boolean flag = true;
        if (56 != variableId) {
            flag = false;
        } else {
            setViewModel((GeocoderViewModel) obj);
        }
        return flag;
    }

    public void setViewModel(@Nullable GeocoderViewModel geocoderViewModel) {
        // Registering before assigning moves the change listener from any earlier model to the new
        // one; passing null only removes it.
        updateRegistration(0, geocoderViewModel);
        viewModel = geocoderViewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        int i = 0;
        GeocoderViewModel geocoderViewModel = viewModel;

        // Mask 11 is bits 1, 2 and 8, and invalidateAll sets bit 8, so the first pass always
        // computes visibility. Example: setViewModel(null) sets bit 1, listPageShown becomes
        // false, i becomes 8, and the container is GONE.
        if ((l & 15) != 0) {
            boolean listPageShown;
            if ((l & 11) != 0) {
                listPageShown = geocoderViewModel != null ? geocoderViewModel.isListPageShown() : false;
                if ((l & 11) != 0) {
                    if (listPageShown) {
                        l |= 32;
                    } else {
                        l |= 16;
                    }
                }
                if (!listPageShown) {
                    i = 8;
                }
            }
            if ((l & 13) != 0) {
                if (geocoderViewModel != null) {
                    geocoderViewModel.getPageIndex();
                }
            }
        }

        if ((l & 11) != 0) container.setVisibility(i);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask executeBindings tests, so this forces a full pass.
            dirtyFlags = 8L;
        }
        requestRebind();
    }
}
