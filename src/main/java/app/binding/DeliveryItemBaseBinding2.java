/*
 * Abstract base for delivery item bindings. It holds the title TextView passed in by the subclass
 * constructor, plus seven values that a subclass's setters write and its executeBindings reads
 * back. The values are nullable wrapper types, so DeliveryCardBinding unboxes them with defaults
 * of false or 0 when it applies them. The abstract setters form the typed API that callers use
 * instead of numeric variable ids.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DeliveryItemBaseBinding2 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleView;
    protected java.lang.Object payload;
    protected android.graphics.drawable.Drawable icon;
    protected java.lang.Integer itemId;
    protected com.renredor.deliveries.data.contracts.Delivery.Status status;
    protected java.lang.String description;
    protected java.lang.Boolean active;
    protected java.lang.Boolean loading;

    protected DeliveryItemBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setPayload(@Nullable java.lang.Object payload);

    public abstract void setIcon(@Nullable android.graphics.drawable.Drawable icon);

    public abstract void setItemId(@Nullable java.lang.Integer itemId);

    public abstract void setDescription(@Nullable java.lang.String description);

    public abstract void setStatus(@Nullable com.renredor.deliveries.data.contracts.Delivery.Status status);

    public abstract void setActive(@Nullable java.lang.Boolean active);

    public abstract void setLoading(@Nullable java.lang.Boolean loading);
}
