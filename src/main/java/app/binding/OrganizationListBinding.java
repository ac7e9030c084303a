/*
 * Abstract data binding for an organization list layout: it holds a bindable OrganizationViewModel
 * and exposes the list view and its container as public finals, which MainDrawerBindingImpl
 * toggles from the view model's visibilities.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.organizations.OrganizationViewModel;

public abstract class OrganizationListBinding extends ViewDataBinding {
    @Bindable
    @Nullable
    protected OrganizationViewModel viewModel;

    @NonNull
    public final ListView listView;
    @NonNull
    public final LinearLayout container;

    /**
     * The toolbar is accepted with the other views, but only the list and container are kept as
     * fields.
     */
    protected OrganizationListBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull ListView listView
        , @NonNull LinearLayout container
        , @NonNull Toolbar toolbar
        ) {
        super(bindingComponent, root, localFieldCount
        );
        this.listView = listView;
        this.container = container;
    }
}
