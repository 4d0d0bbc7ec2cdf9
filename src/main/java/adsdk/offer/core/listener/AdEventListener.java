package adsdk.offer.core.listener;

import adsdk.offer.core.error.AdError;

/**
 * Events of a native or splash offer ad.
 */
public interface AdEventListener {

    void onAdLoadFailed(AdError error);

    /**
     * The ad's resources are cached, so it can now be shown.
     */
    void onAdCacheLoaded();

    void onAdShow();

    void onAdClick();
}
