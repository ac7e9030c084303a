/*
 * Recolors the stroke and fill of one layer inside a view's state-list background. It returns
 * silently when the view is null, has no background, the background is not a StateListDrawable,
 * there is no constant state or child index 2 is empty.
 */
package app.map;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.renredor.deliveries.R;

public class MarkerBackgroundStyler {
    public static void tintStrokeAndFill(View view, int strokeColorResId, int fillColorResId) {
        if (view == null) {
            return;
        }

        final Drawable drawable = view.getBackground();
        if (drawable == null) {
            return;
        }

        if (!(drawable instanceof StateListDrawable)) {
            return;
        }

        // mutate() gives this drawable its own state, so the recolor does not spread to other
        // views sharing the same background resource.
        final StateListDrawable stateDrawable = (StateListDrawable) view.getBackground().mutate();
        final DrawableContainer.DrawableContainerState drawableContainerState =
                (DrawableContainer.DrawableContainerState) stateDrawable.getConstantState();

        if (drawableContainerState == null) {
            return;
        }

        // Uses the third child of the state list; the code below expects it to be a LayerDrawable
        // whose second layer is a GradientDrawable.
        final Drawable focusedDrawable = drawableContainerState.getChild(2);
        if (focusedDrawable == null) {
            return;
        }

        // A wrong cast or a missing resource is caught and only printed, leaving the view's colors
        // as they were.
        try {
            int strokeWidth = view.getResources().getDimensionPixelSize(R.dimen.delivery_map_marker_stroke_width);
            int strokeColor = view.getResources().getColor(strokeColorResId);
            int fillColor = view.getResources().getColor(fillColorResId);
            GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) focusedDrawable).getDrawable(1);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable.setColor(fillColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
