/*
 * Shows or hides a horizontal row of filter chips based on the selected count of an
 * AdminDeliveriesViewModel. setViewModel registers the view model as observed slot 0, marks bit 1
 * and requests a rebind; a whole-object change notification marks the same bit through
 * onChangeFilterState. executeBindings then reads getSelectedCount and sets the scroll view's
 * visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import filter.AdminDeliveriesViewModel;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.renredor.deliveries.R;

/**
 * Binds the filter chip row and shows it only while no row of the list is selected.
 */
public class FilterChipsBinding extends ChipFilterBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		// Slot 1 is the ChipGroup and slots 2 to 6 are the chips; slot 0 is the root scroll view.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.filters, 1);
		viewsWithIds.put(R.id.filterAll, 2);
		viewsWithIds.put(R.id.filterUnassigned, 3);
		viewsWithIds.put(R.id.filterInTransit, 4);
		viewsWithIds.put(R.id.filterCompleted, 5);
		viewsWithIds.put(R.id.filterCancelled, 6);
	}

	/**
	 * Bits: 1 for a view model set or a whole-object change, 2 for invalidateAll; mask 3 in
	 * executeBindings covers both.
	 */
	private long dirtyFlags = -1L;
	@NonNull
	private final HorizontalScrollView scrollView;

	public FilterChipsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
	}

	private FilterChipsBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root,
			@NonNull Object[] bindings
	) {
		// The chips are passed in slot order 2, 6, 5, 4, 3; the parent takes them by position, so
		// reordering here swaps which field holds which chip.
		super(
				bindingComponent,
				root,
				1,
				(Chip) bindings[2],
				(Chip) bindings[6],
				(Chip) bindings[5],
				(Chip) bindings[4],
				(Chip) bindings[3],
				(ChipGroup) bindings[1]
		);

		this.scrollView = (HorizontalScrollView) bindings[0];
		this.scrollView.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
		if (localFieldId != 0) return false;
		return this.onChangeFilterState((AdminDeliveriesViewModel) observable, fieldId);
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		// Only variable id 32 is accepted; any other id returns false.
		if (32 == variableId) {
			this.setViewModel((AdminDeliveriesViewModel) value);
			return true;
		}

		return false;
	}

	@Override
	public void setViewModel(@Nullable AdminDeliveriesViewModel viewModel) {
		this.updateRegistration(0, viewModel);
		this.viewModel = viewModel;

		synchronized (this) {
			this.dirtyFlags |= 1L;
		}

		this.notifyPropertyChanged(32);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long localDirtyFlags;

		// Snapshot and clear under the lock, so a change arriving mid-pass sets a fresh bit for
		// the next pass.
		synchronized (this) {
			localDirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		AdminDeliveriesViewModel viewModel = this.viewModel;

		long dependentFlags = localDirtyFlags & 3L;
		int visibility = 0;

		if (dependentFlags != 0L) {
			// A missing view model counts as no selection
			boolean isEmpty = (viewModel != null ? viewModel.getSelectedCount() : 0) == 0;
			if (dependentFlags != 0L) {
				localDirtyFlags |= isEmpty ? 8L : 4L;
			}

			// No selection shows the row; any selected row hides it.
			visibility = isEmpty ? View.VISIBLE : View.GONE;
		}

		// Example: a selected count of 2 sets GONE and a count of 0 sets VISIBLE.
		if ((localDirtyFlags & 3L) != 0L) {
			this.scrollView.setVisibility(visibility);
		}
	}

	/**
	 * Only fieldId 0 marks the row dirty, and property-specific notifications return false. A
	 * change in selected count therefore refreshes the row only when it is announced as a
	 * whole-object change or the view model is set again.
	 */
	private boolean onChangeFilterState(@NonNull AdminDeliveriesViewModel viewModel, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1L;
				return true;
			}
		}

		return false;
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
			// Replaces pending bits with 2, which falls within mask 3, so the next pass recomputes
			// the visibility.
			this.dirtyFlags = 2L;
		}

		this.requestRebind();
	}
}
