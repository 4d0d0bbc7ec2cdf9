/*
 * Callback that reports a size change with both the full and the visible width and height.
 */
package app.ad.callback;

public interface AdSizeListener {
    void onSizeChanged(int width, int height, int visibleWidth, int visibleHeight);
}
