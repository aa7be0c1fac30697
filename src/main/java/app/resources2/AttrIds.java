/*
 * Attribute ids of Material's theme overlay: the library's own theme attribute and the
 * materialThemeOverlay attribute a style sets.
 */
package app.resources2;

public abstract class AttrIds {
    public static int theme = com.google.android.material.R.attr.theme;
    public static int themeOverlay = com.google.android.material.R.attr.materialThemeOverlay;
}
