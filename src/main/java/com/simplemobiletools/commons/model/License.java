/*
 * Groups four int ids, one for the license itself and three for its title, text and URL. Equality
 * and the hash both cover all four ids.
 */
package com.simplemobiletools.commons.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class License {
    private final int id;
    private final int titleId;
    private final int textId;
    private final int urlId;

    public final int getId() {
        return this.id;
    }

    public final int getTextId() {
        return this.textId;
    }

    public final int getTitleId() {
        return this.titleId;
    }

    public final int getUrlId() {
        return this.urlId;
    }

    public License(int id, int titleId, int textId, int urlId) {
        this.id = id;
        this.titleId = titleId;
        this.textId = textId;
        this.urlId = urlId;
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof License) {
                // Equal only when all four ids match pairwise by field. Swapping titleId and
                // textId therefore gives an unequal license.
                if (this.id == ((License) o).id && this.titleId == ((License) o).titleId && this.textId == ((License) o).textId && this.urlId == ((License) o).urlId) {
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
        // Folds the ids in field order with factor 31. License(1, 2, 3, 4) steps through 33 and
        // 1026 to 31810.
        int result = id * 31 + titleId;
        result = result* 31 + textId;
        return result * 31 + urlId;
    }

    @NotNull
    public String toString() {
        return "License(id=" + this.id + ", titleId=" + this.titleId + ", textId=" + this.textId + ", urlId=" + this.urlId + ")";
    }
}
