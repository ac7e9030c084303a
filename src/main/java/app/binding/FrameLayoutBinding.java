/*
 * Same kind of wrapper for a layout whose root is a FrameLayout: bind checks for null, casts, and
 * keeps no references.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Objects;

public final class FrameLayoutBinding {
    private FrameLayoutBinding(FrameLayout rootView, FrameLayout frameLayout) {
    }

    public static FrameLayoutBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        FrameLayout frameLayout = (FrameLayout) view;
        return new FrameLayoutBinding(frameLayout, frameLayout);
    }
}
