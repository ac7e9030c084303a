/*
 * Binds one nullable string to the text of a Material Chip inside a LinearLayout root. The
 * constructor maps both views from the root, clears their tags and marks everything dirty.
 * setText, called directly or through setVariable with id 13, stores the string, sets a dirty bit
 * and requests a rebind. executeBindings then snapshots the bits under the lock and writes the
 * text to the chip when either bit is set.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChipBinding extends SimpleTextBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    @NonNull
    private final com.google.android.material.chip.Chip chip;

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Bit 0x1 means the text changed and 0x2 means a full refresh. The initial -1 (all bits) is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public ChipBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        // The 2 is the size of the view array: index 0 is the root layout and index 1 is the chip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ChipBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chip = (com.google.android.material.chip.Chip) bindings[1];
        this.chip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        if (13 == variableId) {
            setText((java.lang.String) variable);
        } else {
            // Unknown ids return false, so the caller can tell that the variable does not belong
            // to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    public void setText(@Nullable java.lang.String Text) {
        this.text = Text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags inside the lock means a setText call made during this
        // pass sets fresh bits and requests another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.text;

        // Mask 0x3 covers both the text bit and the full-refresh bit, so the chip is written after
        // either a setText call or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chip, text);
        }
    }

}
