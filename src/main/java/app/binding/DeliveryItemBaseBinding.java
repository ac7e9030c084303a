/*
 * Abstract base for a delivery item binding. It holds the status text view and the values a
 * subclass binds, and declares a setter for each of seven values so callers can set them without
 * knowing the concrete class.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.data.contracts.Delivery;

public abstract class DeliveryItemBaseBinding extends ViewDataBinding {
    public final TextView statusView;
    protected Drawable icon;
    protected String label;
    protected Boolean visible;
    protected Integer count;
    protected Boolean enabled;
    protected Object item;
    protected Delivery.Status status;

    /**
     * The first two arguments go to ViewDataBinding as the component and the root view, and the
     * int as its count of observed fields. The TextView is kept as statusView.
     */
    protected DeliveryItemBaseBinding(Object localFieldId, View fieldId, int localFieldCount, TextView deliveryCount) {
        super(localFieldId, fieldId, localFieldCount);
        this.statusView = deliveryCount;
    }
    public abstract void setIcon(Drawable icon);
    public abstract void setCount(Integer count);
    public abstract void setLabel(String label);
    public abstract void setVisible(Boolean visible);
    public abstract void setEnabled(Boolean enabled);
    public abstract void setItem(Object item);
    public abstract void setStatus(Delivery.Status status);
}
