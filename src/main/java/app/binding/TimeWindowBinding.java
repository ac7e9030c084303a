/*
 * Binds a TimeWindow2 view model to two text views of a summary layout. setViewModel registers the
 * object as observed slot 0 and marks bit 1, and a whole-object change notification marks the same
 * bit. executeBindings reads getFromText and getToText and writes them with
 * TextViewBindingAdapter. Two included layouts are bound when their views exist.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.TimeWindow2;

import com.renredor.deliveries.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the time window texts. The "from" text goes into titleText and the "to" text into
 * subtitleText.
 */
public class TimeWindowBinding extends SummaryBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		// Slots 5 to 9 are located by these ids; mapBindings fills the other slots of the ten-slot
		// array from the layout's binding tags.
		viewsWithIds = new SparseIntArray();

		viewsWithIds.put(R.id.delivery_status, 5);
		viewsWithIds.put(R.id.time_window_from_btn, 6);
		viewsWithIds.put(R.id.time_window_from_date, 7);
		viewsWithIds.put(R.id.time_window_to_btn, 8);
		viewsWithIds.put(R.id.time_window_to_date, 9);
	}

	/**
	 * Bits: 1 for a view model set or a whole-object change, 2 for invalidateAll; mask 3 covers
	 * both.
	 */
	private long dirtyFlags = -1L;
	@NonNull
	private final LinearLayout rootLayout;

	public TimeWindowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
	}

	private TimeWindowBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root,
			@NonNull Object[] bindings
	) {
		// The parent receives the views by position, so each slot index must line up with the
		// parent's parameter order.
		super(
				bindingComponent,
				root,
				1,
				(TextView) bindings[5],
				(LinearLayout) bindings[6],
				(TextView) bindings[7],
				(TextView) bindings[1],
				(LinearLayout) bindings[8],
				(TextView) bindings[9],
				(TextView) bindings[2]
		);

		// Slots 3 and 4 can be null when those views are absent, so each included layout is bound
		// only when present.
		if (bindings[3] != null) {
			RootBinding.bind((View) bindings[3]);
		}

		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);

		if (bindings[4] != null) {
			DialogButtonsBinding.bind((View) bindings[4]);
		}

		this.titleText.setTag(null);
		this.subtitleText.setTag(null);

		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
		if (localFieldId != 0) return false;
		return this.onChangeTimeWindow((TimeWindow2) observable, fieldId);
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		// Only variable id 32 is accepted; any other id returns false.
		if (32 == variableId) {
			this.setViewModel((TimeWindow2) value);
			return true;
		}

		return false;
	}

	public void setViewModel(@Nullable TimeWindow2 viewModel) {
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

		// Snapshot and clear under the lock, so a change arriving mid-pass is kept for the next
		// pass.
		synchronized (this) {
			localDirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		TimeWindow2 viewModel = this.viewModel;

		long dependentFlags = localDirtyFlags & 3L;
		String from = null;
		String to = null;

		if (dependentFlags != 0L && viewModel != null) {
			from = viewModel.getFromText();
			to = viewModel.getToText();
		}

		// With a null view model both texts receive null, which clears whatever they showed
		// before.
		if ((localDirtyFlags & 3L) != 0L) {
			TextViewBindingAdapter.setText(this.titleText, from);
			TextViewBindingAdapter.setText(this.subtitleText, to);
		}
	}

	/**
	 * Only fieldId 0 triggers a rebind, so new from or to text appears only after a whole-object
	 * change or a new setViewModel call.
	 */
	private boolean onChangeTimeWindow(@NonNull TimeWindow2 viewModel, int fieldId) {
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
			// Replaces pending bits with 2, which falls within mask 3, so the next pass rewrites
			// both texts.
			this.dirtyFlags = 2L;
		}

		this.requestRebind();
	}
}
