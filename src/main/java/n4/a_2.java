package n4;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import j.d_2;

import app.resources2.b_2;

public class a_2 {
    /**
     * Indices 0 and 1 in the getResourceId calls below follow this array's order: android:theme
     * first, then b_2.P.
     */
    private static final int[] a = new int[]{android.R.attr.theme, b_2.P};
    private static final int[] b = new int[]{b_2.A};

    /**
     * android:theme wins, and b_2.P is used only when the theme id is 0. Both values are read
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
     * already a d_2 whose c() equals that id.
     */
    public static Context c(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeResId = b(context, attrs, defStyleAttr, defStyleRes);
        boolean hasThemeOverride = (themeResId != 0);
        boolean isThemeEqual = (context instanceof d_2) &&
                (((d_2) context).c() == themeResId);
        if (hasThemeOverride && !isThemeEqual) {
            Context themedContext = new d_2(context, themeResId);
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
