package adsdk.offer.core.ad.manager;

import android.content.Context;

import adsdk.offer.core.common.CacheCallbacks;
import adsdk.offer.core.error.AdErrorFactory;
import adx.sdk.offer.cache.OfferCache;
import adx.sdk.offer.core.OfferLoader;
import adx.sdk.offer.model.AdError;

import com.anythink.core.common.f$m;
import com.anythink.core.common.f$n;
import com.anythink.core.common.f$w;
import com.anythink.core.common.f$z;

/**
 * The offers of the native and splash offer ads: those the offer cache keeps from the ad server's
 * answers, by placement, with their resources cached by OfferLoader.
 */
public final class AdCacheService {

    private static AdCacheService instance;

    private final Context context;

    private AdCacheService(Context context) {
        // Application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdCacheService getInstance(Context context) {
        if (instance == null) instance = new AdCacheService(context);
        return instance;
    }

    /** The stored offer of the placement when its id is offerId, else null. */
    public final f$w getOffer(String placementId, String offerId) {
        f$n request = new f$n();
        request.c = placementId;
        // The cache is read by placement only; the id check below tells a replaced offer from the
        // one asked for.
        f$m offer = OfferCache.getInstance(context).readCached(request);
        // Also null when nothing is cached, since instanceof is false for null.
        return offer instanceof f$w && offerId.equals(offer.i()) ? (f$w) offer : null;
    }

    /** Caches the offer's resources; the listener hears the result on the main thread. */
    public final void cacheOffer(String placementId, f$w offer, f$z setting, final CacheCallbacks.CacheListener listener) {
        // Makes sure the resource map exists before the download uses it.
        OfferLoader.prepare();
        // Format 0 is passed; placementId fills the bid id argument, which only appears in the
        // failure message.
        OfferLoader.cacheResources(placementId, offer, 0, new adx.sdk.offer.core.CacheCallbacks.CacheListener() {
            @Override
            public void onCached() {
                listener.onSuccess();
            }

            @Override
            public void onFailed(AdError error) {
                // Rewraps the error as this package's type, keeping its code and message.
                listener.onFailure(AdErrorFactory.create(error.getCode(), error.getMessage()));
            }
        });
    }

    public final boolean isCached(f$w offer, f$z setting, Object extra) {
        return offer != null && OfferLoader.isCached(offer);
    }
}
