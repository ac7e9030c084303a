/*
 * Abstract base for the client part of a delivery item: holds a call container, a phone icon, and
 * the comment, name and phone text views. It declares setViewModel, which DeliveryItemBinding3
 * calls whenever its view model is replaced or fully invalidated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.admin.create.DeliveryViewModel;

public abstract class DeliveryItemPartBinding extends ViewDataBinding {
    public final LinearLayout callContainer;
    public final ImageView phoneIcon;
    public final TextView commentText;
    public final TextView nameText;
    public final TextView phoneText;
    protected DeliveryViewModel viewModel;

    /**
     * The argument order differs from the field order: comment, icon, name, phone.
     */
    protected DeliveryItemPartBinding(Object obj, View view, int i, LinearLayout linearLayout, TextView textView, ImageView imageView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.callContainer = linearLayout;
        this.commentText = textView;
        this.phoneIcon = imageView;
        this.nameText = textView2;
        this.phoneText = textView3;
    }

    /**
     * Implementations receive null when the parent card has no view model.
     */
    public abstract void setViewModel(DeliveryViewModel deliveryViewModel);
}
