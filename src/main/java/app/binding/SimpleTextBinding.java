/*
 * Abstract base holding the nullable text string that a subclass's setText stores and its
 * executeBindings reads.
 */
package app.binding;

import android.view.View;

public abstract class SimpleTextBinding extends androidx.databinding.ViewDataBinding {
    protected java.lang.String text;

    protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
