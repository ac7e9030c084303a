/*
 * Wraps an inflated marker icon layout: bind finds the required marker_icon text view under the
 * given root and returns a holder exposing it and the root LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renredor.deliveries.R;

public final class MarkerIconBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView markerIcon;

    private MarkerIconBinding(
        @NonNull LinearLayout rootLayout
        , @NonNull TextView markerIcon
    ) {
        this.rootLayout = rootLayout;
        this.markerIcon = markerIcon;
    }

    /**
     * A missing marker_icon throws NullPointerException naming the resource, and a root that is
     * not a LinearLayout fails the cast.
     */
    public static @NonNull MarkerIconBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.marker_icon;
            TextView markerIcon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (markerIcon == null) {
                break missingId;
            }

            return new MarkerIconBinding((LinearLayout) view, markerIcon);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public @NonNull LinearLayout getRoot() {
        return rootLayout;
    }
}
