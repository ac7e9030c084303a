/*
 * Binds one place row: a title, subtitle and detail text, a click listener on the inner container
 * and the Place stored as that container's tag. Setters store a value, mark one bit under the lock
 * and request a rebind; executeBindings then updates only the views whose bits are set. Bits are
 * 0x1 title, 0x2 place, 0x4 detail, 0x8 subtitle, 0x10 click listener and 0x20 full invalidation.
 * setSubtitle writes the field named iconUrl and setDetail the field named subtitle, and
 * executeBindings reads them back in that same pairing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Place;

public class PlaceItemBinding extends PlaceListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray viewIds;

    static {
        // The icon is found by id into slot 5 and handed to the base constructor; slots 0 to 4 are
        // the tagged bound views.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.icon, 5);
    }

    private final android.widget.FrameLayout rootLayout;
    private final android.widget.LinearLayout container;
    private final TextView titleView;
    private final android.widget.TextView subtitleView;
    private final android.widget.TextView detailView;

    // Bit set of variables whose bindings still have to be applied
    private long dirtyBits = -1L;

    public PlaceItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots cover the five tagged views plus the icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, viewIds));
    }

    private PlaceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.detailView = (android.widget.TextView) bindings[4];
        this.detailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (16 == variableId) {
            setTitle((String) value);
        } else if (49 == variableId) {
            setPlace((Place) value);
        } else if (51 == variableId) {
            setDetail((String) value);
        } else if (50 == variableId) {
            setSubtitle((String) value);
        } else if (33 == variableId) {
            setClickListener((android.view.View.OnClickListener) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyBits |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyBits |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setPlace(Place place) {
        this.place = place;
        synchronized (this) {
            dirtyBits |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    public void setSubtitle(String subtitle) {
        // Stored in iconUrl, which executeBindings shows in subtitleView under mask 0x28.
        this.iconUrl = subtitle;
        synchronized (this) {
            dirtyBits |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    public void setDetail(String detail) {
        // Stored in subtitle, which executeBindings shows in detailView under mask 0x24.
        this.subtitle = detail;
        synchronized (this) {
            dirtyBits |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyBits;
            this.dirtyBits = 0;
        }
        java.lang.String titleValue = title;
        int titleVisibility = 0;
        com.renredor.deliveries.data.contracts.Place placeValue = place;
        java.lang.String detailValue = subtitle;
        java.lang.String subtitleValue = iconUrl;
        boolean titleEmpty = false;
        boolean detailEmpty = false;
        int detailVisibility = 0;
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Only an empty string hides the title; a null title counts as non-empty, so the view
        // stays visible. Example: "" gives GONE, null or "Home" gives VISIBLE.
        if ((dirtyFlags & 0x21L) != 0) {
            if (titleValue != null) {
                titleEmpty = titleValue.isEmpty();
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (titleEmpty) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            // An empty title hides its view
            titleVisibility = titleEmpty ? View.GONE : View.VISIBLE;
        }
        // Same rule for the detail: "" hides detailView, null keeps it visible.
        if ((dirtyFlags & 0x24L) != 0) {
            if (detailValue != null) {
                detailEmpty = detailValue.isEmpty();
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if (detailEmpty) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // An empty detail hides its view
            detailVisibility = detailEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Set whenever the listener or a full invalidation is pending.
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The Place rides on the same container that carries the click listener.
            this.container.setTag(placeValue);
        }


        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleValue);
            this.titleView.setVisibility(titleVisibility);
        }
        // The subtitle has no visibility rule, so subtitleView stays shown even when empty.
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, detailValue);
            this.detailView.setVisibility(detailVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyBits != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask above, so a full invalidation refreshes every view.
            dirtyBits = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
