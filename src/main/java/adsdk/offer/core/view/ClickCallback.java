package adsdk.offer.core.view;

/**
 * Called when a bound ad view is seen on screen.
 */
public interface ClickCallback {

    /**
     * Can also be called during bind itself, when the view is already shown.
     */
    void onShown();
}
