/*
 * Abstract data-binding base that holds four views from a create-item layout, a title text, a
 * value text and two linear containers, plus the DeliveryViewModel that subclasses bind. The
 * constructor passes the binding component, root view and local field count to ViewDataBinding,
 * then stores the views, which never change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.admin.create.DeliveryViewModel;

public abstract class CreateItemBindingBase extends ViewDataBinding {

    public final TextView titleText;
    public final TextView valueText;
    public final LinearLayout container;
    public final LinearLayout dropoffContainer;
    protected DeliveryViewModel viewModel;

    protected CreateItemBindingBase(Object bindingComponent, View root, int localFieldCount,
                                    LinearLayout container, TextView titleText,
                                    LinearLayout dropoffContainer, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.container        = container;
        this.titleText        = titleText;
        this.dropoffContainer = dropoffContainer;
        this.valueText        = valueText;
    }


    public abstract void setViewModel(@Nullable DeliveryViewModel viewModel);
}
