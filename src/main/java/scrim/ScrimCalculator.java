/*
 * Tints colours with an elevation overlay, using Material theme attributes read once in the
 * constructor. scrimIfEnabled returns the colour unchanged unless the overlay is enabled and the
 * colour, made opaque, equals the theme surface colour held in alphaThreshold. Otherwise
 * applyScrim layers the overlay colour over the opaque colour with an alpha that grows
 * logarithmically with elevation, then restores the original alpha.
 */
package scrim;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ScrimCalculator {

    private final boolean enabled;
    private final int scrimColor;
    private final int alphaThreshold;
    private final float density;

    public ScrimCalculator(Context context) {
        enabled   = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        scrimColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        alphaThreshold   = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        density   = context.getResources().getDisplayMetrics().density;
    }

    private boolean matchesAlphaThreshold(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == alphaThreshold;
    }

    public float computeScrimAlpha(float elevation) {
        // Zero or negative density or elevation gives no overlay. Example: 8 px of elevation at
        // density 2 gives log1p(4) ≈ 1.609, so alpha ≈ (2 + 7.24) / 100 ≈ 0.092; the cap at 1 only
        // applies at enormous elevations.
        if (density <= 0.0f || elevation <= 0.0f) return 0f;
        float t = (float) Math.log1p(elevation / density);
        float alpha = (2f + 4.5f * t) / 100f;
        return Math.min(alpha, 1f);
    }

    public int applyScrim(int originalColor, float elevationPx) {
        float a = computeScrimAlpha(elevationPx);
        int originalAlpha = Color.alpha(originalColor);
        int baseColor = ColorUtils.setAlphaComponent(originalColor, 255);
        int mixed     = MaterialColors.layer(baseColor, scrimColor, a);
        return ColorUtils.setAlphaComponent(mixed, originalAlpha);
    }

    public int scrimIfEnabled(int color, float elevationPx) {
        if (!enabled || !matchesAlphaThreshold(color)) return color;
        return applyScrim(color, elevationPx);
    }

    public boolean isEnabled() { return enabled; }
}
