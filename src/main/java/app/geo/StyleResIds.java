/*
 * Holds one integer resource identifier constant, MAP_STYLE.
 */
package app.geo;

public final class StyleResIds {
    public static final int MAP_STYLE = 2131296335;
}
