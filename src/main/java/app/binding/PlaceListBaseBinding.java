/*
 * Abstract base holding a nullable place, a title, a subtitle, a click listener and an icon URL
 * for subclass setters and bindings to use. The constructor forwards the binding component, root
 * and field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public abstract class PlaceListBaseBinding extends androidx.databinding.ViewDataBinding {
    @Nullable
    protected com.renredor.deliveries.data.contracts.Place place;
    protected java.lang.String title;
    protected java.lang.String subtitle;
    protected android.view.View.OnClickListener clickListener;
    protected java.lang.String iconUrl;

    protected PlaceListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
