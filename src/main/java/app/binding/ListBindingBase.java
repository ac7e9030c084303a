/*
 * Abstract base for the deliveries list binding: it stores the extended floating action button and
 * the swipe-refresh layout, and holds the AdminDeliveriesViewModel that subclasses assign.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import filter.AdminDeliveriesViewModel;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renredor.deliveries.ui.ScrollChildSwipeRefreshLayout;

public abstract class ListBindingBase extends ViewDataBinding {

    public final ExtendedFloatingActionButton fab;
    public final ScrollChildSwipeRefreshLayout swipeRefresh;
    protected AdminDeliveriesViewModel viewModel;

    protected ListBindingBase(Object bindingComponent, View root, int localFieldCount,
                              ExtendedFloatingActionButton fab, RecyclerView list,
                              ScrollChildSwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.fab          = fab;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Implementations take a nullable model; DeliveriesListBinding treats null as zero items and
     * zero selected.
     */
    public abstract void setViewModel(@Nullable AdminDeliveriesViewModel viewModel);
}
