/*
 * Describes a theme by five int ids: one for its name and four for its text, background, primary
 * and app icon colors. All fields are final and set only by the constructor, so a MyTheme never
 * changes after construction. equals compares all five ids, and hashCode folds the same five in
 * the same order, so equal themes always hash alike.
 */
package com.simplemobiletools.commons.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyTheme {
    private final int nameId;
    private final int textColorId;
    private final int backgroundColorId;
    private final int primaryColorId;
    private final int appIconColorId;

    public final int getAppIconColorId() {
        return this.appIconColorId;
    }

    public final int getBackgroundColorId() {
        return this.backgroundColorId;
    }

    public final int getNameId() {
        return this.nameId;
    }

    public final int getPrimaryColorId() {
        return this.primaryColorId;
    }

    public final int getTextColorId() {
        return this.textColorId;
    }

    public MyTheme( int nameId, int textColorId,  int backgroundColorId, int primaryColorId, int appIconColorId) {
        super();
        this.nameId = nameId;
        this.textColorId = textColorId;
        this.backgroundColorId = backgroundColorId;
        this.primaryColorId = primaryColorId;
        this.appIconColorId = appIconColorId;
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof MyTheme) {
                // All five ids must match. Two themes with the same name id but one different
                // color id are unequal.
                if (this.nameId == ((MyTheme) o).nameId && this.textColorId == ((MyTheme) o).textColorId &&
                        this.backgroundColorId == ((MyTheme) o).backgroundColorId && this.primaryColorId == ((MyTheme) o).primaryColorId &&
                        this.appIconColorId == ((MyTheme) o).appIconColorId) {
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
        // MyTheme(1, 2, 3, 4, 5) steps through 33, 1026 and 31810 to 986115. Large ids make the
        // int arithmetic wrap, which only changes the hash value.
        int result = this.nameId * 31 + this.textColorId;
        result = result * 31 + this.backgroundColorId;
        result = result * 31 + this.primaryColorId;
        return result * 31 + this.appIconColorId;
    }

    @NotNull
    public String toString() {
        return "MyTheme(nameId=" + this.nameId + ", textColorId=" + this.textColorId + ", backgroundColorId=" + this.backgroundColorId + ", primaryColorId=" + this.primaryColorId + ", appIconColorId=" + this.appIconColorId + ")";
    }
}
