/*
 * Wraps a layout whose root is a FragmentContainerView; bind throws NullPointerException on null
 * and ClassCastException for any other view type.
 */
package app.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import java.util.Objects;

public final class FragmentContainerBinding {
    private FragmentContainerBinding(FragmentContainerView rootView, FragmentContainerView fragmentContainerView) {
    }

    public static FragmentContainerBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        FragmentContainerView fragmentContainerView = (FragmentContainerView) view;
        return new FragmentContainerBinding(fragmentContainerView, fragmentContainerView);
    }
}
