/*
 * Abstract data-binding base for a two-string layout; it holds firstText and secondText, whose
 * setters a concrete subclass implements.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
    protected String secondText;
    protected String firstText;

    protected TextPairBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setSecondText(String secondText);

    public abstract void setFirstText(String firstText);
}
