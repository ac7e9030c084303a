/*
 * Abstract base for an overlay that shows four text views and binds from a CreateViewModel, a
 * TimelineItemViewModel and a TimelineView, whose fields subclasses set and read.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import timeline.image.CreateViewModel;
import timeline.image.TimelineItemViewModel;
import timeline.image.TimelineView;

public abstract class OverlayBinding extends ViewDataBinding {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView hintView;
    protected CreateViewModel viewModel;
    protected TimelineItemViewModel delivery;
    protected TimelineView actions;

    /**
     * The two background views are accepted but not kept. The int goes to ViewDataBinding as its
     * count of observed fields.
     */
    protected OverlayBinding(Object localFieldId, View fieldId, int backgroundId, View backgroundBottom, View backgroundTop, TextView titleText, TextView subtitleText, TextView detailText, TextView hintText) {
        super(localFieldId, fieldId, backgroundId);
        this.titleView = titleText;
        this.subtitleView = subtitleText;
        this.detailView = detailText;
        this.hintView = hintText;
    }
}
