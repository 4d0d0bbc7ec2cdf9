/*
 * Callback interface that receives a start and an end int together.
 */
package com.simplemobiletools.commons.callback;

public interface IntPairCallback {
    void onRangeChanged( int start, int end );
}
