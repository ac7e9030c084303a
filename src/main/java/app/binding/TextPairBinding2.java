/*
 * Abstract binding base exposing two public text views and a protected TimelineItemViewModel for a
 * subclass to bind. The constructor keeps only the text views; backgroundBottom and icon are
 * accepted and not stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import timeline.image.TimelineItemViewModel;

public abstract class TextPairBinding2 extends ViewDataBinding {

    public final android.widget.TextView firstText;
    public final TextView secondText;
    protected TimelineItemViewModel model;

    protected TextPairBinding2(Object bindingComponent, View root, int localFieldCount
            , View backgroundBottom
            , ImageView icon
            , TextView firstText
            , TextView secondText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
