/*
 * Abstract binding base exposing three public text views and holding protected item, viewState and
 * presenter values, typed as TimelineItemViewModel, TimelineImageCallback and TimelineView, for a
 * subclass to bind. The constructor keeps only the three text views; backgroundBottom and icon are
 * accepted and not stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import timeline.image.TimelineImageCallback;
import timeline.image.TimelineItemViewModel;
import timeline.image.TimelineView;

public abstract class TripleTextBinding extends ViewDataBinding {

    public final android.widget.TextView firstText;
    public final TextView secondText;
    public final android.widget.TextView thirdText;
    protected TimelineItemViewModel item;
    protected TimelineImageCallback viewState;
    protected TimelineView presenter;

    protected TripleTextBinding(Object bindingComponent, View root, int localFieldCount
            , View backgroundBottom
            , View icon
            , TextView firstText
            , TextView secondText
            , TextView thirdText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }


}
