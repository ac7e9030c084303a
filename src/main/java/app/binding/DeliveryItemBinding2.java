/*
 * Binds a list row: an icon and four texts (label, subtitle, detail, hint), plus the row's tag,
 * click listener and enabled state. Each setter stores its value, sets its own bit in mDirtyFlags
 * and requests a rebind; executeBindings takes the bits and rewrites only the views whose value
 * changed. The bits are 1 icon, 2 label, 4 subtitle, 8 item, 16 click listener, 32 hint, 64
 * detail, 128 show flag and 256 a full invalidation, which every mask includes.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import text.StringUtils;

public class DeliveryItemBinding2 extends ListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout root;
    private final ImageView icon2;
    private final TextView labelView;
    private final TextView subtitleView;
    private final TextView detailView;
    private final TextView hintView;
    private long mDirtyFlags;


    public DeliveryItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five children. The static block lists no ids or includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DeliveryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.root = (LinearLayout) bindings[0];
        this.root.setTag((Object) null);
        this.icon2 = (ImageView) bindings[1];
        this.icon2.setTag((Object) null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag((Object) null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag((Object) null);
        this.detailView = (TextView) bindings[4];
        this.detailView.setTag((Object) null);
        this.hintView = (TextView) bindings[5];
        this.hintView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false, and a value of the wrong type throws ClassCastException.
        if (22 == variableId) {
            this.setIcon((Drawable) variable);
        } else if (24 == variableId) {
            this.setLabel((String) variable);
        } else if (55 == variableId) {
            this.setSubtitle((String) variable);
        } else if (49 == variableId) {
            this.setItem(variable);
        } else if (33 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
        } else if (29 == variableId) {
            this.setHint((String) variable);
        } else if (48 == variableId) {
            this.setDetail((String) variable);
        } else {
            if (19 != variableId) {
                return false;
            }

            this.setShowFlag((Boolean) variable);
        }

        return true;
    }

    @Override
    public void setShowFlag(Boolean showFlag) {
        this.showFlag = showFlag;
        synchronized (this) {
            // Bit 128 feeds mask 384, which sets the root's enabled state.
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setDetail(String detail) {
        this.detail = detail;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setItem(Object item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(55);
        super.requestRebind();
    }

    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    public void setHint(String hint) {
        this.hint = hint;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Visibility defaults to visible and enabled to false. Each is written only under the mask
        // that computed it.
        int visibility = 0;
        long dirtyFlags = 0L;
        boolean enabled = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Drawable icon = this.icon;
        String label = this.label;
        String subtitle = this.subtitle;
        Object item = this.item;
        View.OnClickListener clickListener = this.clickListener;
        String hint = this.hint;
        String detail = this.detail;
        Boolean showFlag = this.showFlag;
        // Mask 320 is the detail (64) or a full invalidation (256). Example: an empty detail hides
        // the detail view with visibility 8, while a non-empty detail shows it with 0.
        if ((dirtyFlags & 320L) != 0L) {
            boolean detailEmpty = StringUtils.isEmpty(detail);
            if ((dirtyFlags & 320L) != 0L) {
                if (detailEmpty) {
                    // Bits 512 and 1024 record which visibility branch ran.
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }

            if (detailEmpty) {
                visibility = 8;
            } else {
                visibility = 0;
            }
        }

        if ((dirtyFlags & 384L) != 0L) {
            // safeUnbox turns a null show flag into false, so an unset flag leaves the row
            // disabled.
            enabled = ViewDataBinding.safeUnbox(showFlag);
        }

        if ((dirtyFlags & 264L) != 0L) {
            // Mask 264 is the item or a full invalidation. The item becomes the root view's tag,
            // replacing the null set in the constructor.
            this.root.setTag(item);
        }

        if ((dirtyFlags & 272L) != 0L) {
            // Mask 272 is the listener or a full invalidation. A null listener clears any earlier
            // one on the root.
            this.root.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 384L) != 0L) {
            this.root.setEnabled(enabled);
        }

        // Masks 257, 258, 260 and 288 each pair one value's bit with 256, so a change to one value
        // rewrites only its own view.
        if ((dirtyFlags & 257L) != 0L) {
            this.icon2.setImageDrawable(icon);
        }

        if ((dirtyFlags & 258L) != 0L) {
            TextViewBindingAdapter.setText(this.labelView, label);
        }

        if ((dirtyFlags & 260L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }

        if ((dirtyFlags & 320L) != 0L) {
            TextViewBindingAdapter.setText(this.detailView, detail);
            // Visibility is written together with the text, so a detail cleared to empty also
            // hides the view in the same pass.
            this.detailView.setVisibility(visibility);
        }

        if ((dirtyFlags & 288L) != 0L) {
            TextViewBindingAdapter.setText(this.hintView, hint);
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
            // Bit 256 alone matches every mask, so the first pass after construction writes all
            // views.
            this.mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
