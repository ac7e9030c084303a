/*
 * Abstract data-binding base for a pickup form: its constructor captures the form's text inputs,
 * dropdowns, layouts and save button once as final fields, and it declares setters through which a
 * concrete binding receives the view model, presenters, context and dropdown adapter. Callers
 * reach the views directly through the public fields and supply data only through the abstract
 * setters. The protected fields hold those variables for the subclass's binding code, so any value
 * stored there is visible to it.
 */
package app.binding;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.ui.AutoCompleteTextView;

import app.delivery.injection.TabConfig;
import app.pickup.PickupViewModel;
import presenter.DeliveryPresenter;

public abstract class PickupFormBinding extends ViewDataBinding {
    /**
     * The view fields are public so callers can read them directly, and final so the references
     * cannot be replaced after construction.
     */
    public final com.google.android.material.textfield.TextInputEditText cityInput;
    public final com.google.android.material.textfield.TextInputEditText addressInput;
    public final AutoCompleteTextView typeDropdown;
    public final LinearLayout timeLayout;
    public final com.google.android.material.textfield.TextInputEditText phoneInput;
    public final LinearLayout extraLayout;
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    public final com.google.android.material.textfield.TextInputEditText zipInput;
    public final com.google.android.material.textfield.TextInputEditText noteInput;
    /**
     * The protected fields that are not final (viewModel, presenter, context, pickupAndDeliveries
     * and adapter) are binding variables. A subclass's setters can store values in them, and its
     * binding code can read them.
     */
    protected PickupViewModel viewModel;
    protected TabConfig presenter;
    protected Context context;
    public final AutoCompleteTextView contactDropdown;
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton saveButton;
    protected DeliveryPresenter<PickupAndDelivery, PickupViewModel> pickupAndDeliveries;
    protected android.widget.ArrayAdapter<String> adapter;

    /**
     * The view arguments come in a different order from the field declarations, and several of
     * them share a type. The assignments below therefore match each argument to its field by name.
     * A subclass's super call must follow this parameter order exactly: swapping two inputs of the
     * same type still compiles but wires the wrong view.
     */
    protected PickupFormBinding(Object bindingComponent, View root, int localFieldCount
                                , com.google.android.material.textfield.TextInputEditText cityInput
                                , com.google.android.material.textfield.TextInputEditText addressInput
                                , AutoCompleteTextView typeDropdown
                                , LinearLayout timeLayout
                                , AutoCompleteTextView contactDropdown
                                , LinearLayout innerLayout
                                , com.google.android.material.textfield.TextInputEditText nameInput
                                , LinearLayout extraLayout
                                , com.google.android.material.textfield.TextInputEditText noteInput
                                , com.google.android.material.textfield.TextInputEditText emailInput
                                , com.google.android.material.textfield.TextInputEditText zipInput
                                , com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton saveButton
                                , com.google.android.material.textfield.TextInputEditText phoneInput
                                , androidx.fragment.app.FragmentContainerView mapFragment
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cityInput = cityInput;
        this.addressInput = addressInput;
        this.typeDropdown = typeDropdown;
        this.timeLayout = timeLayout;
        this.contactDropdown = contactDropdown;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.extraLayout = extraLayout;
        this.emailInput = emailInput;
        this.zipInput = zipInput;
        this.noteInput = noteInput;
        this.saveButton = saveButton;
    }

    /**
     * These setters are abstract and nothing here assigns the protected fields. A field changes
     * only if the implementing subclass stores the value it is given.
     */
    public abstract void setContext(Context Context);

    public abstract void setAdapter(android.widget.ArrayAdapter<java.lang.String> adapter);

    public abstract void setPresenter(TabConfig presenter);

    public abstract void setViewModel(PickupViewModel viewModel);

    public abstract void setPickupAndDeliveries(
            DeliveryPresenter<PickupAndDelivery, PickupViewModel> pickupAndDeliveries);

}
