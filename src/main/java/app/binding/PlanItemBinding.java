/*
 * Concrete binding for a plan list item. It writes a Plan's name and description into two text
 * views, hides the whole item frame when the name is null, and attaches one click listener to both
 * the frame and its action button. The setters and setVariable record which input changed as a bit
 * in mDirtyFlags and request a rebind. executeBindings later snapshots those bits and refreshes
 * only the views that depend on them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.data.Plan;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PlanItemBinding extends PlanBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // bit 1: plan, bit 2: click listener, bit 4: full rebind
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout mboundView0;

    public PlanItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects four views: the root frame, the title, the detail and the action
        // button. The private constructor casts them in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PlanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.actionButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.detailText.setTag("description");
        setRootTag(root);
        // The final invalidateAll marks a full rebind, so the first executeBindings fills every
        // view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setPlan(Plan Plan) {
        this.plan = Plan;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // setVariable routes the same ids that the setters announce through notifyPropertyChanged.
        // Any other id returns false, so the caller can tell the variable was not taken.
        if (40 == variableId) {
            setPlan((Plan) variable);
        } else if (33 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs after the snapshot
        // therefore sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renredor.deliveries.data.Plan Plan = this.plan;
        android.view.View.OnClickListener clickListener = this.clickListener;
        int PlanTitleVisibility = 0;
        boolean PlanHasDesc = false;
        java.lang.String PlanDesc = null;
        java.lang.String PlanName = null;

        // Mask 5 selects the plan bit or a full rebind. For example, after only setClickListener
        // runs (flags 2), this block and the text updates are skipped.
        if ((dirtyFlags & 5) != 0) {


            // A null plan leaves both strings null, so the frame becomes GONE and both texts are
            // cleared. PlanHasDesc tracks only whether the name is non-null.
            if (Plan != null) {
                // read Plan.description
                PlanDesc = Plan.getDescription();
                // read Plan.name
                PlanName = Plan.getName();
            }


            // read Plan.name != null
            PlanHasDesc = PlanName != null;
            if ((dirtyFlags & 5) != 0) {
                if (PlanHasDesc) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }


            // read Plan.name != null ? View.VISIBLE : View.GONE
            PlanTitleVisibility = PlanHasDesc ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 6 selects the listener bit or a full rebind. The button and the frame share the
        // listener, so a tap on either one reaches it.
        if ((dirtyFlags & 6) != 0) {

            this.actionButton.setOnClickListener(clickListener);
            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 5) != 0) {

            // For example, a plan named Weekly with a null description makes the frame visible,
            // sets the title to Weekly and sets the detail text to null.
            this.mboundView0.setVisibility(PlanTitleVisibility);
            TextViewBindingAdapter.setText(this.titleText, PlanName);
            TextViewBindingAdapter.setText(this.detailText, PlanDesc);
        }
    }
}
