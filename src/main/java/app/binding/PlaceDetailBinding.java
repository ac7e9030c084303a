/*
 * Binds a place header: a title TextView that is hidden when the title is empty, an included
 * two-line layout that shows the icon URL and the subtitle, and a root LinearLayout that carries
 * the place as its tag and the click listener. The static block tells mapBindings that the root
 * includes simple_list_item2 at array slot 2 and that the view with id icon goes to slot 3.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all forward to the included binding, and
 * executeBindings ends by running the included binding's pending work in the same pass.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renredor.deliveries.R;

public class PlaceDetailBinding extends PlaceBaseBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // The size 4 matches the binding array. The include is registered on index 0, the root
        // layout that contains it.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0,
                new String[]{"simple_list_item2"},
                new int[]{2},
                new int[]{R.layout.simple_list_item2});
        viewsWithIds = new android.util.SparseIntArray();
        // The icon view is found by id rather than by tag and is handed to the superclass
        // constructor.
        viewsWithIds.put(R.id.icon, 3);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final TextPairBinding includedItem;
    @NonNull
    private final android.widget.TextView titleView;
    /**
     * Bits: 0x1 title, 0x2 place, 0x4 subtitle, 0x8 iconUrl, 0x10 click listener, 0x20 full
     * refresh.
     */
    private long dirtyFlags = -1;

    public PlaceDetailBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private PlaceDetailBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2 holds the included layout's binding object, not a view. setContainedBinding
        // registers it as a child of this binding.
        this.includedItem = (TextPairBinding) bindings[2];
        setContainedBinding(this.includedItem);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        // The included binding is invalidated too, so its two texts are also rewritten on a full
        // refresh.
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this binding as well.
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids map as follows: 16 title, 49 place, 51 subtitle, 50 iconUrl, 33 clickListener. Any
        // other id returns false.
        if (16 == variableId) {
            setTitle((java.lang.String) variable);
        } else if (49 == variableId) {
            setPlace((com.renredor.deliveries.data.contracts.Place) variable);
        } else if (51 == variableId) {
            setSubtitle((java.lang.String) variable);
        } else if (50 == variableId) {
            setIconUrl((java.lang.String) variable);
        } else if (33 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setPlace(@Nullable com.renredor.deliveries.data.contracts.Place Place) {
        this.place = Place;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    public void setIconUrl(@Nullable java.lang.String IconUrl) {
        this.iconUrl = IconUrl;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        com.renredor.deliveries.data.contracts.Place place = this.place;
        boolean titleIsEmpty = false;
        java.lang.String subtitle = this.subtitle;
        java.lang.String iconUrl = this.iconUrl;
        android.view.View.OnClickListener clickListener = this.clickListener;
        int titleViewVISIBLEViewGONE = 0;

        // Mask 0x21 covers title or a full refresh. A null title leaves titleIsEmpty false, so the
        // view keeps visibility 0 (VISIBLE). Example: "" gives GONE, while "Depot" stays VISIBLE.
        if ((dirtyFlags & 0x21L) != 0) {
            // read title.isEmpty()
            if (title != null) {
                titleIsEmpty = title.isEmpty();
            }

            if ((dirtyFlags & 0x21L) != 0) {
                if (titleIsEmpty) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // read titleIsEmpty ? View.GONE : View.VISIBLE
            if (titleIsEmpty) {
                titleViewVISIBLEViewGONE = android.view.View.GONE;
            }
        }

        if ((dirtyFlags & 0x30L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.rootLayout.setTag(place);
        }
        // The icon URL string is shown as the first text of the included pair, and the subtitle as
        // the second.
        if ((dirtyFlags & 0x28L) != 0) {

            this.includedItem.setFirstText(iconUrl);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.includedItem.setSecondText(subtitle);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(titleViewVISIBLEViewGONE);
        }
        // Runs after the included texts are set above, so they are applied before this pass
        // returns.
        executeBindingsOn(includedItem);
    }

}
