package adx.sdk.offer.core;

import adx.sdk.offer.model.AdError;

/**
 * Callbacks of the offer resource cache.
 */
public final class CacheCallbacks {

    /**
     * 素材缓存回调
     */
    public interface CacheListener {

        void onCached();

        /**
         * Gets error code 30003 when a resource download fails.
         */
        void onFailed(AdError error);
    }
}
