/*
 * Abstract data-binding base for a clickable item layout; it holds the click listener and route
 * view model, and a concrete subclass binds them to views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.navigation.RouteViewModel;

public abstract class ItemClickBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;
    protected RouteViewModel item;

    protected ItemClickBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
