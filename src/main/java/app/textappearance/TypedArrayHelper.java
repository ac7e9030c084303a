/*
 * Static helpers that read colors, dimensions, drawables and text appearances from styled
 * attribute arrays. They resolve resource references through AppCompatResources and theme
 * attribute references through the context's theme before falling back to the array's own getters.
 * TextAppearance uses resolveColorStateList and selectIndexIfHasValue while reading its style.
 */
package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.resources.TextAppearance;

public class TypedArrayHelper {
    /**
     * A resource reference is tried through AppCompatResources first; a null result falls through to the
     * plain TypedArray lookup.
     */
    public static ColorStateList resolveColorStateList(Context resolveContext, TypedArray attributes, int attribId) {
        if (attributes.hasValue(attribId)) {
            int resId = attributes.getResourceId(attribId, 0);
            if (resId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(resolveContext, resId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }

        // On API 15 and below, a plain color is read with -1 as the not-found marker and wrapped
        // as a single-state list.
        if (Build.VERSION.SDK_INT <= 15) {
            int value = attributes.getColor(attribId, -1);
            if (value != -1) {
                return ColorStateList.valueOf(value);
            }
        }

        return attributes.getColorStateList(attribId);
    }

    /**
     * Follows the same three steps as the TypedArray overload, for AppCompat's TintTypedArray.
     */
    public static ColorStateList resolveColorStateList(Context resolveContext, TintTypedArray attributes, int attribId) {
        if (attributes.hasValue(attribId)) {
            int resId = attributes.getResourceId(attribId, 0);
            if (resId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(resolveContext, resId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }

        if (Build.VERSION.SDK_INT <= 15) {
            int value = attributes.getColor(attribId, -1);
            if (value != -1) {
                return ColorStateList.valueOf(value);
            }
        }

        return attributes.getColorStateList(attribId);
    }

    public static int resolveDimensionPixelSize(Context resolveContext, @NonNull TypedArray attributes,
            int index, int defVal) {
        TypedValue value = new TypedValue();
        // A theme attribute reference has type TYPE_ATTRIBUTE and holds the attribute id in data;
        // that id is looked up in the theme, with defVal used if the theme lacks it.
        if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray a = resolveContext.getTheme().obtainStyledAttributes(new int[] { value.data });
            int dimensionPixelSize = a.getDimensionPixelSize(0, defVal);
            a.recycle();
            return dimensionPixelSize;
        }
        return attributes.getDimensionPixelSize(index, defVal);
    }

    public static Drawable resolveDrawable(Context resolveContext, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resId = attributes.getResourceId(index, 0);
            if (resId != 0) {
                // Drawable lookup follows the same order as colors: AppCompatResources for a
                // resource id, then the array itself.
                Drawable drawable = AppCompatResources.getDrawable(resolveContext, resId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return attributes.getDrawable(index);
    }

    /**
     * Returns trueIndex when that attribute is set, and otherwise falseIndex, even if that
     * attribute is also empty.
     */
    static int selectIndexIfHasValue(@NonNull TypedArray attributes, int trueIndex, int falseIndex) {
        if (attributes.hasValue(trueIndex)) {
            return trueIndex;
        } else {
            return falseIndex;
        }
    }

    /**
     * TextAppearance here is the imported material-components class, which shadows the same-named
     * class in this package; null comes back when the attribute is absent or is not a resource.
     */
    public static TextAppearance createTextAppearance(Context context, @NonNull TypedArray attributes, int attrForTextAppearance) {
        if (attributes.hasValue(attrForTextAppearance)) {
            int textAppearanceRes = attributes.getResourceId(attrForTextAppearance, 0);
            if (textAppearanceRes != 0) {
                return new TextAppearance(context, textAppearanceRes);
            }
        }
        return null;
    }

    /**
     * The thresholds are inclusive: a fontScale of 1.3 counts as large while 1.15 does not, and
     * extra large starts at 2.0.
     */
    public static boolean isFontScaleLarge(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isFontScaleExtraLarge(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
}
