/*
 * Abstract base for a text-input layout. It exposes the edit field and its TextInputLayout, and
 * holds a CreateViewModel and a TimelineView that start null until a subclass sets them. The two
 * extra View arguments are accepted but not stored.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import timeline.image.CreateViewModel;
import timeline.image.TimelineView;

public abstract class TextInputBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final TextInputLayout inputLayout;
    @Nullable
    protected CreateViewModel inputState;
    @Nullable
    protected TimelineView presenter;

    protected TextInputBinding(
            @Nullable Object obj, @NonNull View view, int i, @NonNull View view1, @NonNull View view2,
            @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout) {
        super(obj, view, i);
        inputField = textInputEditText;
        inputLayout = textInputLayout;
    }
}
