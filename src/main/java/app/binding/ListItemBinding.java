/*
 * Abstract base for a list row binding. It holds the row's values and declares setters for six of
 * them, so a parent binding can fill a row without knowing its concrete class. Label and hint have
 * fields but no setter here.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    protected Drawable icon;
    protected String label;
    protected String subtitle;
    protected String detail;
    protected String hint;
    protected Boolean showFlag;
    protected View.OnClickListener clickListener;
    protected Object item;

    /**
     * The int is passed to ViewDataBinding as its count of observed fields.
     */
    protected ListItemBinding(Object localFieldId, View fieldId, int localFieldCount) {
        super(localFieldId, fieldId, localFieldCount);
    }
    public abstract void setShowFlag(Boolean showFlag);
    public abstract void setIcon(Drawable icon);
    public abstract void setClickListener(View.OnClickListener clickListener);
    public abstract void setDetail(String detail);
    public abstract void setItem(Object item);
    public abstract void setSubtitle(String subtitle);
}
