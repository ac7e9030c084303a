/*
 * Binds a layout whose root is a FrameLayout holding a RecyclerView and an add button, with no
 * variables and no observed objects. The constructor maps three slots and hands the list and
 * button to the parent. The binding pass only clears the dirty flag, so invalidateAll and
 * hasPendingBindings just track whether a pass is still due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renredor.deliveries.R;

public class DeliveriesBinding extends DeliveriesListBinding2 {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		// Slot 1 is the list and slot 2 the add button; slot 0 is the root FrameLayout.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.deliveries_list, 1);
		viewsWithIds.put(R.id.add, 2);
	}

	private long dirtyFlags = -1L;
	@NonNull
	private final FrameLayout rootLayout;

	public DeliveriesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
	}

	private DeliveriesBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root,
			@NonNull Object[] bindings
	) {
		// A local field count of 0 registers nothing, so onFieldChange has no source to react to.
		super(
				bindingComponent,
				root,
				0,
				(ExtendedFloatingActionButton) bindings[2],
				(RecyclerView) bindings[1]
		);

		this.rootLayout = (FrameLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		return true;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 1 keeps hasPendingBindings true until executeBindings clears it.
			this.dirtyFlags = 1L;
		}

		this.requestRebind();
	}
}
