/*
 * Abstract base that exposes, as a public final field, the RecyclerView passed in by the subclass
 * constructor, so callers can reach it directly from the binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RecyclerBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected RecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
