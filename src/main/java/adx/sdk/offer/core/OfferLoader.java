/*
 * Downloads each offer's icon and main image once per URL and keeps the bytes in a static
 * in-memory map. cacheResources fetches on OfferRequest's executor and hands the outcome to
 * g.d().i; isCached checks the same map, and OfferValidator treats an offer as showable only when
 * it returns true. prepare must run before cacheResources because the map is created there;
 * isCached calls it itself.
 */
package adx.sdk.offer.core;

import android.text.TextUtils;

import adx.sdk.offer.model.AdErrorFactory;
import adx.sdk.offer.net.OfferRequest;

import com.anythink.core.common.b.g;
import com.anythink.core.common.f$m;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches the offers' resources (icon and main image), downloaded once per URL and kept in memory.
 */
public final class OfferLoader {

    /**
     * Null until prepare; concurrent so executor threads can fill it while isCached reads. Keys
     * are resource URLs, values the whole response body.
     */
    private static Map<String, byte[]> files;

    /**
     * 准备素材缓存
     */
    public static synchronized void prepare() {
        // Synchronized so two first callers cannot each create a map and lose the other's entries.
        if (files == null) files = new ConcurrentHashMap<String, byte[]>();
    }

    /**
     * 缓存Offer素材; the listener hears the result on the main thread.
     */
    public static void cacheResources(final String bidId, final f$m offer, int format, final CacheCallbacks.CacheListener listener) {

        OfferRequest.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Icon first, then image; a null or empty URL is skipped and one already in
                    // the map is not fetched again.
                    for (String url : new String[]{offer.iconUrl, offer.imageUrl}) {
                        if (!TextUtils.isEmpty(url) && !files.containsKey(url)) files.put(url, OfferRequest.get(url));
                    }
                    g.d().i(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCached();
                        }
                    });
                } catch (final Exception ex) {
                    g.d().i(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(AdErrorFactory.create("30003", "Resource download failed (" + bidId + "): " + ex.getMessage()));
                        }
                    });
                }
            }
        });
    }

    /** Whether every resource of the offer is in the cache. */
    public static boolean isCached(f$m offer) {
        prepare();
        for (String url : new String[]{offer.iconUrl, offer.imageUrl}) {
            // An offer with no resource URLs counts as cached.
            if (!TextUtils.isEmpty(url) && !files.containsKey(url)) return false;
        }
        return true;
    }
}
