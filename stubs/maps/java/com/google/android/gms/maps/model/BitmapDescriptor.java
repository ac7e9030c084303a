// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image. Nothing is drawn here: the descriptor only records what it was made from, so a
 * run can tell the icons apart. Made by {@link BitmapDescriptorFactory}.
 */
public final class BitmapDescriptor {
    private final String description;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(String description, Bitmap bitmap, float hue) {
        this.description = description;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** Stand-in only: how it was made, e.g. "defaultMarker(30.0)" or "fromBitmap(48x48)". */
    public String getDescription() {
        return description;
    }

    /** Stand-in only: the bitmap it was made from, or null for a default marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in only: the hue of a default marker that was given one, else NaN. */
    public float getHue() {
        return hue;
    }

    /** Stand-in only: true for the two defaultMarker forms. */
    public boolean isDefaultMarker() {
        return bitmap == null;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{" + description + "}";
    }
}
