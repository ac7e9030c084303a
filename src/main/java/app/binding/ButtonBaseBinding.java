/*
 * Abstract data-binding base for a layout with one button: exposes the Button as a public field
 * and holds the TimelineView presenter that subclasses assign.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import timeline.image.TimelineView;

public abstract class ButtonBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    protected TimelineView presenter;

    protected ButtonBaseBinding(Object obj, View view, int i, Button button) {
        super(obj, view, i);
        this.actionButton = button;
    }
}
