/*
 * Holds an option's int id, its title string and a value of any type, with equality and a hash
 * over all three. A second constructor can fill in a default value from a bit mask before
 * delegating to the main constructor.
 */
package com.simplemobiletools.commons.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RadioItem {
    private final int id;
    @NotNull
    private final String title;
    @NotNull
    private final Object value;

    public final int getId() {
        return this.id;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final Object getValue() {
        return this.value;
    }

    public RadioItem(int id, @NotNull String title, @NotNull Object value) {
        this.id = id;
        this.title = title;
        this.value = value;
    }

    // Default-arguments constructor: bit 4 of the mask makes the value default to the id
    public RadioItem(int id, String title, Object value, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask 4 with id 7 stores Integer 7 and ignores the value argument. With mask 0 the given
        // value is kept, and bits other than 4 are never read.
        this(id, title, (defaultsMask & 4) != 0 ? Integer.valueOf(id) : value);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof RadioItem) {
                // Intrinsics.areEqual compares with equals and tolerates nulls. A value defaulted
                // to Integer 7 therefore equals one passed explicitly as 7.
                if (this.id == ((RadioItem) o).id && Intrinsics.areEqual(this.title, ((RadioItem) o).title) && Intrinsics.areEqual(this.value, ((RadioItem) o).value)) {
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
        int result = id * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @NotNull
    public String toString() {
        return "RadioItem(id=" + this.id + ", title=" + this.title + ", value=" + this.value + ")";
    }
}
