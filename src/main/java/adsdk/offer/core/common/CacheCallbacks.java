package adsdk.offer.core.common;

import adsdk.offer.core.error.AdError;

/**
 * Callbacks of the offer cache for the native and splash offer ads.
 */
public final class CacheCallbacks {

    /**
     * 缓存回调
     */
    public interface CacheListener {

        void onSuccess();

        /**
         * Gets the resource cache's failure, with its code and message.
         */
        void onFailure(AdError error);
    }
}
