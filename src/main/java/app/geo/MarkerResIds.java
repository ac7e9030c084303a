/*
 * Holds two integer drawable resource identifier constants for marker states.
 */
package app.geo;

public final class MarkerResIds {
    public static final int MARKER_DEFAULT = 2131230813;
    public static final int MARKER_SELECTED = 2131230814;
}
