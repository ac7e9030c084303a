/*
 * Abstract base holding a nullable delivery, an untyped payload, an item id and an active flag. A
 * concrete subclass must implement the four abstract setters, which are the typed entry points for
 * these values. The constructor forwards the binding component, root and observed field count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class DeliveryBaseBinding extends androidx.databinding.ViewDataBinding {
    @Nullable
    protected com.renredor.deliveries.data.contracts.Delivery delivery;
    protected java.lang.Object payload;
    protected java.lang.Integer itemId;
    protected java.lang.Boolean active;

    protected DeliveryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setPayload(@Nullable java.lang.Object payload);

    public abstract void setItemId(@Nullable java.lang.Integer itemId);

    public abstract void setActive(@Nullable java.lang.Boolean active);

    public abstract void setDelivery(@Nullable com.renredor.deliveries.data.contracts.Delivery delivery);
}
