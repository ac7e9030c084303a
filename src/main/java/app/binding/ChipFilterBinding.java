/*
 * Abstract data binding for a chip-filter layout that holds a bindable AdminDeliveriesViewModel.
 * The constructor takes the layout's four colour chips, a show5 chip and the chip group, but
 * passes only the component, root and observed-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import filter.AdminDeliveriesViewModel;

public abstract class ChipFilterBinding extends ViewDataBinding {
    @Bindable
    @Nullable
    protected AdminDeliveriesViewModel viewModel;

    protected ChipFilterBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull Chip oRANGE
        , @NonNull Chip rED
        , @NonNull Chip bLUE
        , @NonNull Chip gREEN
        , @NonNull Chip show5
        , @NonNull ChipGroup filterChip
        ) {
        super(bindingComponent, root, localFieldCount
        );
    }
    /**
     * Concrete bindings implement this to install the view model that the layout's expressions
     * read.
     */
    public abstract void setViewModel(@Nullable AdminDeliveriesViewModel viewModel);
}
