/*
 * Abstract binding base holding the delivery, active flag, position and extra values a layout
 * binds to, with four abstract setters that subclasses implement to fill these protected fields
 * and apply them to views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.data.contracts.Delivery;

public abstract class DeliveryBaseBinding2 extends ViewDataBinding {

    protected Delivery delivery;
    protected Boolean activeFlag;
    protected Integer position;
    protected Object extra;

    protected DeliveryBaseBinding2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setActiveFlag(Boolean activeFlag);

    public abstract void setPosition(Integer position);

    public abstract void setDelivery(Delivery delivery);

    public abstract void setExtra(Object extra);
}
