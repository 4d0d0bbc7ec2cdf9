package adx.sdk.offer.cache.data;

import adx.sdk.offer.cache.PlayConfig;

import com.anythink.core.common.f$m;
import com.anythink.core.common.f$n;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Marks offers with the request they belong to, and keeps the play config of each ad format.
 */
public final class OfferStore {

    /**
     * Concurrent map, so configs can be put from any thread; a later config for the same format
     * replaces the earlier one.
     */
    private static final ConcurrentHashMap<Integer, PlayConfig> playConfigs = new ConcurrentHashMap<Integer, PlayConfig>();

    /**
     * 标记Offer: its events are reported with the request's bid id and request id.
     */
    public static void bindOffer(f$n request, f$m offer) {
        offer.bidId = request.a;
        offer.requestId = request.b;
    }

    public static void putPlayConfig(int format, PlayConfig config) {
        playConfigs.put(format, config);
    }
}
