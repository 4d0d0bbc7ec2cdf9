/*
 * Pairs a title and a text, each of any type, as a Serializable value with equality and a hash
 * over both parts.
 */
package com.simplemobiletools.commons.model;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FAQItem implements Serializable {

    @NotNull
    private final Object title;
    @NotNull
    private final Object text;

    @NotNull
    public final Object getText() {
        return this.text;
    }

    @NotNull
    public final Object getTitle() {
        return this.title;
    }

    public FAQItem(@NotNull Object title, @NotNull Object text) {
        this.title = title;
        this.text = text;
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof FAQItem) {
                // Each part is compared with its own equals, so the result depends on the runtime
                // types stored: a String title never equals an Integer title.
                if (Objects.equals(this.title, ((FAQItem) o).title) && Objects.equals(this.text, ((FAQItem) o).text)) {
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
        // Gives title hash*31 + text hash, the same two parts that equals compares. For example,
        // hashes 3 and 4 give 97.
        int result = title != null ? title.hashCode() : 0;
        result = result * 31 + (text != null ? text.hashCode() : 0);
        return result;
    }

    @NotNull
    public String toString() {
        return "FAQItem(title=" + this.title + ", text=" + this.text + ")";
    }
}
