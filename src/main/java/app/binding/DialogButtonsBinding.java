/*
 * Looks up the cancel, clear and ok buttons of a dialog button row inside an inflated view, and
 * fails fast if any of them is absent.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.renredor.deliveries.R;

public final class DialogButtonsBinding {

    private DialogButtonsBinding(
        @NonNull LinearLayout rootView
        , @NonNull Button cancelButton
        , @NonNull Button clearButton
        , @NonNull Button okButton
    ) {
    }

    /**
     * Lookups run in the order cancel, clear, ok; the first miss breaks out of the labeled block
     * with id still holding that view's id, which becomes its resource name in the
     * NullPointerException. The view itself must be a LinearLayout or the cast throws.
     */
    public static @NonNull DialogButtonsBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.cancel;
            Button cancelButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.clear;
            Button clearButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.ok;
            Button okButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (okButton == null) {
                break missingId;
            }

            return new DialogButtonsBinding((LinearLayout) view, cancelButton, clearButton, okButton
                );
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
