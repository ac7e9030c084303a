/*
 * Abstract base for a delivery item binding: holds the content LinearLayout, the binding of the
 * included marker view and three text views as public fields, plus the DeliveryViewModel that
 * DeliveryItemBinding3 assigns and reads in executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.admin.create.DeliveryViewModel;

public abstract class DeliveryCreateBaseBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final MarkerIconBinding commentInput;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    protected DeliveryViewModel viewModel;

    protected DeliveryCreateBaseBinding(Object obj, View view, int i, LinearLayout linearLayout, ImageView imageView, MarkerIconBinding markerIconBinding, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.container = linearLayout;
        // May be null; DeliveryItemBinding3 passes null when the marker view is absent.
        this.commentInput = markerIconBinding;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
    }
}
