// Part of the plain stand-in for the Google Maps SDK (a renderer), written for this project's
// tests and start. The real play-services-maps is kept off the class path.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes {@link BitmapDescriptor}s. Unlike the real one it needs no initialized Maps service.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** The standard marker pin. */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor("defaultMarker()", null, Float.NaN);
    }

    /** The standard marker pin in a colour of the given hue (degrees, 0 to 360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor("defaultMarker(" + hue + ")", null, hue);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null.");
        }
        return new BitmapDescriptor("fromBitmap(" + image.getWidth() + "x" + image.getHeight() + ")",
                image, Float.NaN);
    }
}
