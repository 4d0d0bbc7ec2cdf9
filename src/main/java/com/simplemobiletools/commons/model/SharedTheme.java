/*
 * Bundles four color ints and a last-update timestamp into one value, with equality, hash and text
 * all covering the five fields. A second constructor takes a bit mask that can make the timestamp
 * fall back to 0. There are getters for the four colors but none for lastUpdatedTS. The timestamp
 * still takes part in equals, so two themes with identical colors but different timestamps are not
 * equal.
 */
package com.simplemobiletools.commons.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *  Shared theme colors
 *
 * @param textColor font color
 * @param backgroundColor background color
 * @param primaryColor Highlight color
 * @param appIconColor app icon color
 * @param lastUpdatedTS Update timestamp
 */
public final class SharedTheme {
    private final int textColor;
    private final int backgroundColor;
    private final int primaryColor;
    private final int appIconColor;
    private final int lastUpdatedTS;

    public final int getAppIconColor() {
        return this.appIconColor;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getPrimaryColor() {
        return this.primaryColor;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public SharedTheme(int textColor, int backgroundColor, int primaryColor, int appIconColor, int lastUpdatedTS) {
        super();
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.primaryColor = primaryColor;
        this.appIconColor = appIconColor;
        this.lastUpdatedTS = lastUpdatedTS;
    }

    // Default-arguments constructor: bit 16 of the mask makes lastUpdatedTS default to 0
    public SharedTheme(int textColor, int backgroundColor, int primaryColor, int appIconColor, int lastUpdatedTS, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask 16 discards the passed timestamp and stores 0, while mask 0 keeps it. Only bit 16
        // is read: mask 20 still stores 0, because 20 & 16 is 16.
        this(textColor, backgroundColor, primaryColor, appIconColor, (defaultsMask & 16) != 0 ? 0 : lastUpdatedTS);
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof SharedTheme) {
                if (this.textColor == ((SharedTheme) o).textColor && this.backgroundColor == ((SharedTheme) o).backgroundColor &&
                        this.primaryColor == ((SharedTheme) o).primaryColor && this.appIconColor == ((SharedTheme) o).appIconColor &&
                        this.lastUpdatedTS == ((SharedTheme) o).lastUpdatedTS) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each step adds a field and multiplies by 31, and lastUpdatedTS is added last without a
        // multiply. Colors 1, 2, 3, 4 with timestamp 0 give 31, 1023, 31806, 986110 and finally
        // 986110.
        int result = textColor * 31;
        result = (result + backgroundColor) * 31;
        result = (result + primaryColor) * 31;
        result = (result + appIconColor) * 31;
        result = result + lastUpdatedTS;
        return result;
    }

    @NotNull
    public String toString() {
        return "SharedTheme(textColor=" + this.textColor + ", backgroundColor=" + this.backgroundColor + ", primaryColor=" + this.primaryColor + ", appIconColor=" + this.appIconColor + ", lastUpdatedTS=" + this.lastUpdatedTS + ")";
    }
}
