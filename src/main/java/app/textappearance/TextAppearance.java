/*
 * Reads a text-appearance style into fields and applies its font, size, color, shadow and letter
 * spacing to a TextPaint. The font is resolved synchronously through FontResourceLoader when
 * isFontLoadable allows it, and otherwise by an asynchronous request whose callback stores the
 * result. typeface and fontResolved are shared state: once fontResolved is set, the stored
 * typeface is reused, and ensureTypeface fills in a fallback whenever no font is stored.
 */
package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.NonNull;

import fonts.FontResourceLoader;
import app.resources2.ResourceIds;

public class TextAppearance {
    public final int fontFamilyType;
    public final String fontFamily;
    public final ColorStateList textColor;
    /**
     * Filled from the shadowColor attribute; applyToPaint uses it as the shadow layer color.
     */
    public final ColorStateList textColorLink;
    public final int textStyle;
    /**
     * The only non-final public field; applyTypefaceToPaint reads its current value on each call.
     */
    public float textSize;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    private final int fontResId;
    /**
     * Once true, loadTypeface returns the stored typeface without loading again, and fetchFont
     * reports it at once.
     */
    private boolean fontResolved = false;
    private Typeface typeface;

    public TextAppearance(Context context, int appearanceRes) {
        TypedArray a = context.obtainStyledAttributes(appearanceRes, ResourceIds.TextAppearance);

        textSize = a.getDimension(ResourceIds.TextAppearance_textSize, 0);
        textColor = TypedArrayHelper.resolveColorStateList(context, a, ResourceIds.TextAppearance_textColor);
        TypedArrayHelper.resolveColorStateList(context, a, ResourceIds.TextAppearance_textColorHint);
        TypedArrayHelper.resolveColorStateList(context, a, ResourceIds.TextAppearance_textColorLink);
        textStyle = a.getInt(ResourceIds.TextAppearance_textStyle, Typeface.NORMAL);
        // Defaults to 1, which ensureTypeface maps to sans-serif when no font family yields a
        // typeface.
        fontFamilyType = a.getInt(ResourceIds.TextAppearance_typeface, 1);
        // Prefers the app fontFamily attribute and uses android:fontFamily only when the former is
        // absent.
        int fontFamilyIndex = TypedArrayHelper.selectIndexIfHasValue(a, ResourceIds.TextAppearance_fontFamily,
                ResourceIds.TextAppearance_android_fontFamily);
        // Stays 0 when the chosen attribute is not a resource reference, which fetchFont treats as
        // nothing to load.
        fontResId = a.getResourceId(fontFamilyIndex, 0);
        fontFamily = a.getString(fontFamilyIndex);
        a.getBoolean(ResourceIds.TextAppearance_textAllCaps, false);
        textColorLink = TypedArrayHelper.resolveColorStateList(context, a, ResourceIds.TextAppearance_shadowColor);
        shadowDx = a.getFloat(ResourceIds.TextAppearance_shadowDx, 0);
        shadowDy = a.getFloat(ResourceIds.TextAppearance_shadowDy, 0);
        shadowRadius = a.getFloat(ResourceIds.TextAppearance_shadowRadius, 0);
        a.recycle();

        // Letter spacing is read from a separate attribute set, and only on API 21 and up; older
        // versions record none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            a = context.obtainStyledAttributes(appearanceRes, ResourceIds.LetterSpacing);
            hasLetterSpacing = a.hasValue(ResourceIds.LetterSpacing_letterSpacing);
            letterSpacing = a.getFloat(ResourceIds.LetterSpacing_letterSpacing, 0);
            a.recycle();
        } else {
            hasLetterSpacing = false;
            letterSpacing = 0;
        }
    }

    private void ensureTypeface() {
        if (typeface == null && fontFamily != null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }

        // Reached when there is no family name or Typeface.create gave null; the family type picks
        // the base face and textStyle is applied to it.
        if (typeface == null) {
            Typeface base;
            switch (fontFamilyType) {
            case 1:
                base = Typeface.SANS_SERIF;
                break;
            case 2:
                base = Typeface.SERIF;
                break;
            case 3:
                base = Typeface.MONOSPACE;
                break;
            default:
                base = Typeface.DEFAULT;
                break;
            }
            typeface = Typeface.create(base, textStyle);
        }
    }

    private boolean isFontLoadable(Context context) {
        if (FeatureChecker.isSupported()) {
            return true;
        }

        // Without feature support, a font counts as loadable only if a non-zero fontResId already
        // has a cached font.
        return (fontResId != 0 ? FontResourceLoader.findCachedFont(context, fontResId) : null) != null;
    }

    public Typeface getTypeface() {
        ensureTypeface();
        return typeface;
    }

    public Typeface loadTypeface(Context context) {
        if (fontResolved) {
            return typeface;
        }

        if (!context.isRestricted()) {
            try {
                typeface = FontResourceLoader.loadFontSync(context, fontResId);

                if (typeface != null) {
                    // Re-applies textStyle so that a bold or italic appearance carries over onto
                    // the loaded font.
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException unused) {
            } catch (Resources.NotFoundException unused) {
            } catch (Exception e) {
                Log.d(TextAppearance.class.getSimpleName(), "Error loading font " + fontFamily, e);
            }
        }

        // Whether loading worked or threw, ensureTypeface guarantees a fallback, and fontResolved
        // stops later calls from retrying.
        ensureTypeface();
        fontResolved = true;
        return typeface;
    }

    public void applyFontAsync(@NonNull final Context context,
            @NonNull final TextPaint textPaint, @NonNull final TextAppearanceCallback callback) {
        // The fallback typeface goes on the paint first, so the paint has a usable font while the
        // fetch is pending; on failure it keeps that fallback.
        applyTypefaceToPaint(textPaint, getTypeface());
        fetchFont(context, new TextAppearanceCallback() {
            @Override
            public void onFontRetrieved(@NonNull Typeface typeface, boolean fromMemoryCache) {
                applyTypefaceToPaint(textPaint, typeface);
                callback.onFontRetrieved(typeface, fromMemoryCache);
            }

            @Override
            public void onFontRequestFailed(int reason) {
                callback.onFontRequestFailed(reason);
            }
        });
    }

    public void fetchFont(@NonNull final Context context, @NonNull final TextAppearanceCallback callback) {
        if (isFontLoadable(context)) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }

        if (fontResId == 0) {
            fontResolved = true;
        }

        if (fontResolved) {
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            FontResourceLoader.requestFont(context, fontResId, new FontResourceLoader.FontRequestCallback() {
                @Override
                public void onTypefaceRetrieved(Typeface typeface) {
                    TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
                    fontResolved = true;
                    callback.onFontRetrieved(TextAppearance.this.typeface, false);
                }

                @Override
                public void onTypefaceRequestFailed(int reason) {
                    // Failures also mark the font resolved, so later fetches report the fallback
                    // instead of requesting again.
                    fontResolved = true;
                    callback.onFontRequestFailed(reason);
                }
            }, null);
        } catch (Resources.NotFoundException e) {
            fontResolved = true;
            callback.onFontRequestFailed(1);
        } catch (Exception e) {
            Log.d(TextAppearance.class.getSimpleName(), "Error loading font " + fontFamily, e);
            fontResolved = true;
            callback.onFontRequestFailed(-3);
        }
    }

    public void applyToPaint(@NonNull Context context, @NonNull TextPaint textPaint, @NonNull TextAppearanceCallback callback) {
        applyFont(context, textPaint, callback);
        if (textColor != null) {
            // Picks the color for the paint's current drawable state, falling back to the list's
            // default color.
            int textColorValue = textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor());
            textPaint.setColor(textColorValue);
        } else {
            textPaint.setColor(Color.BLACK);
        }
        // With no textColorLink the shadow color stays 0, while the radius and offsets still come
        // from the style.
        int shadowColor = 0;
        if (textColorLink != null) {
            shadowColor = textColorLink.getColorForState(textPaint.drawableState, textColorLink.getDefaultColor());
        }
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    public void applyFont(@NonNull Context context, @NonNull TextPaint paint,
            @NonNull TextAppearanceCallback callback) {
        // Makes the same choice as fetchFont: a loadable font is applied synchronously; otherwise
        // the async route applies a fallback and then the fetched font.
        if (isFontLoadable(context)) {
            applyTypefaceToPaint(paint, loadTypeface(context));
        } else {
            applyFontAsync(context, paint, callback);
        }
    }

    public void applyTypefaceToPaint(@NonNull TextPaint tp, @NonNull Typeface typeface) {
        tp.setTypeface(typeface);
        // Styles the typeface lacks are simulated: textStyle BOLD_ITALIC (3) on a BOLD (1) face
        // gives 3 & ~1 = 2, so only italic is faked, with a -0.25 skew.
        int fakeStyle = textStyle & ~typeface.getStyle();
        tp.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        tp.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
        tp.setTextSize(textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasLetterSpacing) {
            tp.setLetterSpacing(letterSpacing);
        }
    }
}
