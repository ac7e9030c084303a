/*
 * Declares the view handles and bindable variables of the delivery creation form, and leaves to a
 * subclass how variables reach the views. A subclass maps the inflated layout into a slot array,
 * casts the slots into this constructor, and implements the three setters. Those setters store
 * into the protected fields below, which a later binding pass reads. The public view fields are
 * final and are set once during construction.
 */
package app.binding;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.delivery.injection.TabConfig;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.ui.AutoCompleteTextView;

public abstract class CreateDeliveryBaseBinding extends ViewDataBinding {
	@NonNull
	public final TextInputEditText addressInput;
	@NonNull
	public final AutoCompleteTextView clientDropdown;
	@NonNull
	public final TextInputEditText clientNameInput;
	@NonNull
	public final TextInputEditText commentInput;

	@NonNull
	public final AutoCompleteTextView organizationDropdown;
	@NonNull
	public final ExtendedFloatingActionButton saveButton;
	@NonNull
	public final TextInputEditText timeInput;
	@NonNull
	public final LinearLayout timeWindowLayout;
	/**
	 * Last values given to the setters, read by the subclass in its binding pass; null is accepted
	 * for each.
	 */
	protected ArrayAdapter<String> adapter;
	protected TabConfig clientChoices;
	protected DeliveryViewModel viewModel;

	/**
	 * The first three arguments go straight to ViewDataBinding; _localFieldCount is how many
	 * observable objects the binding may register for change callbacks.
	 */
	protected CreateDeliveryBaseBinding(
		Object _bindingComponent, @NonNull View _root, int _localFieldCount,
		@NonNull TextInputEditText clientNameInput, @NonNull TextInputEditText addressInput,
		@NonNull AutoCompleteTextView clientDropdown, @NonNull LinearLayout timeWindowLayout,
		@NonNull AutoCompleteTextView organizationDropdown, @NonNull LinearLayout deliveryLayout,
		@NonNull TextInputEditText commentInput, @NonNull ExtendedFloatingActionButton saveButton,
		@NonNull TextInputEditText timeInput, @NonNull FragmentContainerView timeline
	) {
		super(_bindingComponent, _root, _localFieldCount);

		this.clientNameInput = clientNameInput;
		this.addressInput = addressInput;
		this.clientDropdown = clientDropdown;
		this.timeWindowLayout = timeWindowLayout;
		this.organizationDropdown = organizationDropdown;
		this.commentInput = commentInput;
		this.saveButton = saveButton;
		this.timeInput = timeInput;
	}

	/**
	 * The subclass implements each setter and also decides which variable id in setVariable routes
	 * to it.
	 */
	public abstract void setAdapter(@Nullable ArrayAdapter<String> adapter);

	public abstract void setClientChoices(@Nullable TabConfig clientChoices);

	public abstract void setViewModel(@Nullable DeliveryViewModel viewModel);
}
