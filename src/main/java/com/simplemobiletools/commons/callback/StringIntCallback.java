/*
 * Callback interface that receives a non-null title string with an int id.
 */
package com.simplemobiletools.commons.callback;

import org.jetbrains.annotations.NotNull;

public interface StringIntCallback {
    void onItemSelected( @NotNull String title, int id );
}
