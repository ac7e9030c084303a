/*
 * Holds three integer string resource identifier constants for labels.
 */
package app.geo;

public final class StringResIds {
    public static final int LABEL_PRIMARY = 2131886842;
    public static final int LABEL_SECONDARY = 2131886843;
    public static final int LABEL_TERTIARY = 2131886844;
}
