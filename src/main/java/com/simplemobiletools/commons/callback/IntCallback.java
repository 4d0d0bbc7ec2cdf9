/*
 * Callback interface that hands one selected int value to its listener.
 */
package com.simplemobiletools.commons.callback;

public interface IntCallback {
    void onValueSelected( int value );
}
