/*
 * Holds one integer layout resource identifier constant, INFO_WINDOW.
 */
package app.geo;

public final class LayoutResIds {
    public static final int INFO_WINDOW = 2131492899;
}
