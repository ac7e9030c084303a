/*
 * Abstract data binding for a delivery info layout: it holds a bindable PickupViewModel and
 * exposes title and subtitle text and icon views as public finals, which a subclass supplies after
 * mapping the inflated layout and then fills from the view model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.pickup.PickupViewModel;

public abstract class DeliveryInfoBinding extends ViewDataBinding {
    @Bindable
    @Nullable
    protected PickupViewModel viewModel;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView titleIcon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView subtitleIcon;

    /**
     * localFieldCount is the number of observable fields the subclass registers; it is passed
     * straight to ViewDataBinding.
     */
    protected DeliveryInfoBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull TextView titleText
        , @NonNull ImageView titleIcon
        , @NonNull TextView subtitleText
        , @NonNull ImageView subtitleIcon
        ) {
        super(bindingComponent, root, localFieldCount
        );
        this.titleText = titleText;
        this.titleIcon = titleIcon;
        this.subtitleText = subtitleText;
        this.subtitleIcon = subtitleIcon;
    }
}
