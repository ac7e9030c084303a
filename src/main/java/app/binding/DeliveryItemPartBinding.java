package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.admin.create.DeliveryViewModel;

/**
 * Abstract part of a delivery item. The subclass decides how setViewModel fills the icon and the
 * three text views.
 */
public abstract class DeliveryItemPartBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageView iconView;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    protected DeliveryViewModel viewModel;

    /**
     * The argument order differs from the field order: first text, icon, second text, third text.
     */
    protected DeliveryItemPartBinding(Object obj, View view, int i, LinearLayout linearLayout, TextView textView, ImageView imageView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.container = linearLayout;
        this.firstTextView = textView;
        this.iconView = imageView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
    }

    public abstract void setViewModel(DeliveryViewModel deliveryViewModel);
}
