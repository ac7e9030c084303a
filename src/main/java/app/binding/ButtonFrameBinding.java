/*
 * Binds a FrameLayout holding one button so that tapping it calls onButtonClick on the current
 * TimelineView presenter. The constructor maps the inflated view into two slots, wires a
 * ClickHandler with id 1 that calls back into onClick, and forces a first bind. executeBindings
 * then attaches that listener to the button only on a full invalidation. Replacing the presenter
 * marks a dirty bit and requests a rebind, but onClick reads the presenter at tap time, so the new
 * one takes effect without re-attaching the listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import timeline.image.TimelineView;

public class ButtonFrameBinding extends ButtonBaseBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout frameLayout;
    private final View.OnClickListener clickListener;
    /**
     * Bit 2 means full invalidation and bit 1 a presenter change; the starting all-ones value is
     * overwritten with 2 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    public ButtonFrameBinding(DataBindingComponent dataBindingComponent, View view) {
        // The mapped array has two slots: 0 is the root FrameLayout and 1 the Button, as the
        // private constructor casts them.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ButtonFrameBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (Button) bindings[1]);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 33 is accepted; any other id returns false so the caller knows it was
        // not applied.
        if (33 != variableId) {
            return false;
        }
        setClickHandler((TimelineView) variable);
        return true;
    }

    public void setClickHandler(TimelineView timelineView) {
        this.presenter = timelineView;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        TimelineView timelineView = this.presenter;
        // With no presenter set yet, a tap does nothing.
        if (timelineView != null) {
            timelineView.onButtonClick();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((flags & 2) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
