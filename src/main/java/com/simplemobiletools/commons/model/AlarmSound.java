/*
 * Carries one alarm sound's int id, title and URI string. Equality covers all three fields, and
 * the hash is built from the same three. Two AlarmSound objects made from the same values are
 * therefore equal and hash alike, for example as map keys.
 */
package com.simplemobiletools.commons.model;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *  alarm sound item data object
 *
 * @param id Id
 * @param title Ring Name
 * @param uri Ring URI
 */
public final class AlarmSound {
    private final int id;
    @NotNull
    private String title;
    @NotNull
    private String uri;

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getUri() {
        return this.uri;
    }

    public AlarmSound( int id,@NotNull String title, @NotNull String uri) {
        this.id = id;
        this.title = title;
        this.uri = uri;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Equal only to another AlarmSound with the same id, title and uri. The class is final, so
     * instanceof matches this exact type.
     */
    public boolean equals( @Nullable Object o) {
        if (this != o) {
            if (o instanceof AlarmSound) {
                if (this.id == ((AlarmSound) o).id)
                  if(Objects.equals(this.title, ((AlarmSound) o).title) && Objects.equals(this.uri, ((AlarmSound) o).uri)) {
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
        // Computes (id*31 + title hash)*31 + uri hash. For example, id 2 with title hash 5 and uri
        // hash 7 gives 67*31 + 7 = 2084.
        int result = id * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @NotNull
    public String toString() {
        return "AlarmSound(id=" + this.id + ", title=" + this.title + ", uri=" + this.uri + ")";
    }
}
