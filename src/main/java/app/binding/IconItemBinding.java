/*
 * Binds a row whose root FrameLayout holds an icon and a text view and passes both views to
 * IconTitleBinding. It has no variables, so a rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.R;

public class IconItemBinding extends IconTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The icon fills slot 1 and the platform text1 view fills slot 2. Slot 0 is the root
        // container, which makes the three slots that mapBindings is asked for.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(android.R.id.text1, 2);
    }

    @NonNull
    private final FrameLayout container;
    private long dirtyFlags = -1L;

    public IconItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private IconItemBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View view,
            @NonNull Object[] bindings) {
        // There are no observable fields, hence the 0 and an onFieldChange that ignores every
        // change.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        container = (FrameLayout) bindings[0];
        container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to views. Clearing the flag is what stops
            // hasPendingBindings from returning true.
            dirtyFlags = 0L;
        return;
        }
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
            // Set to 1 so the next pass runs; any nonzero value would do, because executeBindings
            // tests no bits.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
