/*
 * Binds a two-line title block: the first text goes to the title view and the second to the
 * subtitle view, which is hidden when that text is empty. Each setter stores its text, sets its
 * bit (2 first, 1 second) and requests a rebind. executeBindings takes the bits and rewrites only
 * the view whose text changed, while bit 4 from invalidateAll rewrites both.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleBlockBinding extends TextPairBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout root;
    private final TextView titleView;
    private final TextView subtitleView;
    private long mDirtyFlags;

    public TitleBlockBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and two text views. No ids or includes are listed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitleBlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.root = (LinearLayout) bindings[0];
        this.root.setTag((Object) null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag((Object) null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 51 sets the second text and 50 the first; any other id returns false.
        if (51 == variableId) {
            this.setSecondText((String) variable);
        } else {
            if (50 != variableId) {
                return false;
            }
            this.setFirstText((String) variable);
        }

        return true;
    }

    @Override
    public void setFirstText(String firsttext) {
        this.firstText = firsttext;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setSecondText(String secondText) {
        this.secondText = secondText;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int visibility = 0;
        // empty starts false, so a null second text counts as not empty and its view stays
        // visible.
        boolean empty = false;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String start = this.secondText;
        String hint = this.firstText;
        // Mask 5 is the second text (1) or a full invalidation (4). Example: "" gives visibility 8
        // and hides the subtitle, while null or any other text keeps it at 0.
        if ((dirtyFlags & 5L) != 0L) {
            if (start != null) {
                empty = start.isEmpty();
            }

            if ((dirtyFlags & 5L) != 0L) {
                if (empty) {
                    // Bits 8 and 16 record which visibility branch ran.
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            if (empty) {
                visibility = 8;
            } else {
                visibility = 0;
            }
        }

        // Mask 6 is the first text (2) or a full invalidation (4).
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, hint);
        }

        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, start);
            // Visibility is written with the text, so a second text cleared to empty hides the
            // view in the same pass.
            this.subtitleView.setVisibility(visibility);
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
            // Bit 4 is in both masks, so the first pass writes both views.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }
}
