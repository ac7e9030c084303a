/*
 * Shows a TimelineItemViewModel's content in firstText and its timestamp text in secondText. The
 * model is registered as an observable at local field 0, so a whole-model change from it marks bit
 * 0x1 just as setModel does, and the next pass re-reads both strings. Full invalidation uses bit
 * 0x2, and mask 0x3 makes either bit refresh the texts.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.R;

import timeline.image.TimelineItemViewModel;

public class SummaryBinding2 extends TextPairBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViews;

    static {
        // Slots 3 and 4 are id-only views handed to the base constructor; slots 1 and 2 are the
        // bound text views.
        sViews = new android.util.SparseIntArray();
        sViews.put(R.id.background_bottom, 3);
        sViews.put(R.id.icon, 4);
    }

    private final android.widget.FrameLayout background;

    // Bit set of variables whose bindings still have to be applied
    private long dirtyBits = -1L;

    public SummaryBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViews));
    }

    private SummaryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the slot that setModel registers the model in.
        super(bindingComponent, root, 1
                , (View) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.background = (android.widget.FrameLayout) bindings[0];
        this.background.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int __field_id, Object object, int fieldId) {
        switch (__field_id) {
            case 0:
                return onChangeModel((TimelineItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(TimelineItemViewModel model, int fieldId) {
        // Field id 0 stands for a change of the whole model
        if (fieldId == 0) {
            synchronized (this) {
                dirtyBits |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (54 == variableId) {
            setModel((TimelineItemViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(TimelineItemViewModel model) {
        // Registering before storing moves the change listener from the previous model to the new
        // one.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            dirtyBits |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyBits;
            this.dirtyBits = 0;
        }
        TimelineItemViewModel modelValue = model;
        java.lang.String timestampText = null;
        java.lang.String contentText = null;

        // A null model leaves both strings null, and those nulls are still passed to the text
        // views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (modelValue != null) {
                timestampText = modelValue.getTimestampText();
                contentText = modelValue.getContent();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, contentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, timestampText);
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
            // Assigning 0x2 discards other pending bits, which is harmless because 0x2 alone
            // already satisfies the 0x3 mask.
            dirtyBits = 0x2L;
        }
        requestRebind();
    }
}
