/*
 * Checks that the root view is non-null and returns a wrapper; the constructor keeps no reference
 * to the view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class RootBinding {

    private RootBinding(@NonNull View view) {
    }

    @NonNull
    public static RootBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        return new RootBinding(view);
    }
}
