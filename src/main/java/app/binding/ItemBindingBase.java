/*
 * Abstract data-binding base that stores four text views passed in by a subclass constructor, plus
 * a PickupViewModel field that the subclass reads when binding; the views are final and set once,
 * after ViewDataBinding is initialised.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.pickup.PickupViewModel;

public abstract class ItemBindingBase extends ViewDataBinding {
    public final TextView dateText;
    public final TextView codeText;
    public final TextView timeText;
    public final TextView statusText;
    protected PickupViewModel viewModel;

    protected ItemBindingBase(Object object, View view, int localFieldCount,
                              TextView dateText, TextView codeText, TextView timeText, TextView statusText) {
        super(object, view, localFieldCount);
        this.dateText   = dateText;
        this.codeText   = codeText;
        this.timeText   = timeText;
        this.statusText = statusText;
    }
}
