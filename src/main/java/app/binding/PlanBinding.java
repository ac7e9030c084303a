/*
 * Declares the views and variables of a plan layout: an action button, title and detail texts, and
 * a click listener and Plan for a subclass to bind. The subclass passes its mapped views to this
 * constructor, which stores them once, and implements both setters.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renredor.deliveries.data.Plan;

public abstract class PlanBinding extends ViewDataBinding {
	@NonNull
	public final Button actionButton;
	@NonNull
	public final TextView detailText;
	@NonNull
	public final TextView titleText;
	protected View.OnClickListener clickListener;
	protected Plan plan;

	protected PlanBinding(
			Object bindingComponent, @NonNull View root, int localFieldCount,
			@NonNull Button actionButton, @NonNull TextView titleText, @NonNull TextView detailText
	) {
		super(bindingComponent, root, localFieldCount);
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.detailText = detailText;
	}

	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

	public abstract void setPlan(@Nullable Plan plan);
}
