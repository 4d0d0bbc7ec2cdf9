package adx.sdk.offer.listener;

import adx.sdk.offer.model.AdError;

/**
 * Events of a video offer ad, from load to close.
 */
public interface VideoAdListener {

    void onAdDataLoaded();

    void onAdCacheLoaded();

    void onAdLoadFailed(AdError error);

    void onAdShow();

    void onAdClosed();

    void onAdClick();

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    /**
     * A failure to show, as opposed to onAdLoadFailed while loading.
     */
    void onVideoShowFailed(AdError error);
}
