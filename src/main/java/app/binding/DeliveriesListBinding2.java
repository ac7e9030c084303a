/*
 * Abstract base for the deliveries list binding; its constructor hands the binding component, root
 * view and observed-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class DeliveriesListBinding2 extends ViewDataBinding {
	protected DeliveriesListBinding2(
			Object bindingComponent,
			@NonNull View root,
			int localFieldCount,
			@NonNull ExtendedFloatingActionButton add,
			@NonNull RecyclerView deliveriesList
	) {
		super(bindingComponent, root, localFieldCount);
	}
}
