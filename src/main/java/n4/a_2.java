package n4;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class a_2 {
    /**
     * Indices 0 and 1 in the getResourceId calls below follow this array's order: android:theme
     * first, then R.attr.theme.
     */
    private static final int[] a = new int[]{android.R.attr.theme, R.attr.theme};
    private static final int[] b = new int[]{R.attr.materialThemeOverlay};

    /**
     * android:theme wins, and R.attr.theme is used only when the theme id is 0. Both values are read
     * before recycle().
     */
    private static int a(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, a);
        int value = array.getResourceId(0, 0);
        int overlayValue = array.getResourceId(1, 0);
        array.recycle();
        return value == 0 ? overlayValue : value;
    }

    private static int b(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
        int value = array.getResourceId(0, 0);
        array.recycle();
        return value;
    }

    /**
     * The caller's context is returned unchanged when no override id is found, or when it is
     * already a ContextThemeWrapper whose getThemeResId() equals that id.
     */
    public static Context c(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeResId = b(context, attrs, defStyleAttr, defStyleRes);
        boolean hasThemeOverride = (themeResId != 0);
        boolean isThemeEqual = (context instanceof ContextThemeWrapper) &&
                (((ContextThemeWrapper) context).getThemeResId() == themeResId);
        if (hasThemeOverride && !isThemeEqual) {
            Context themedContext = new ContextThemeWrapper(context, themeResId);
            // The overlay is read from the original context's attributes
            int themeOverlayId = a(context, attrs);
            if (themeOverlayId != 0) {
                themedContext.getTheme().applyStyle(themeOverlayId, true);
            }
            return themedContext;
        }
        return context;
    }
}
