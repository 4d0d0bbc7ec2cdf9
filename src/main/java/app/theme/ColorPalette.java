/*
 * Shared color constants, parsed once at class initialization; parseColor delegates to
 * Color.parseColor, which throws on unparseable strings.
 */
package app.theme;

import android.graphics.Color;

public final class ColorPalette {

    public static final int LIGHT_GRAY = parseColor("#EFEFEF");

    public static final int RED = parseColor("#ff3333");
    public static final int GRAY = parseColor("#A6A6A6");

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

}
