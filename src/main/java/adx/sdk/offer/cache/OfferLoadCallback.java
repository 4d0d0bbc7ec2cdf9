/*
 * Handles the result of the network offer request started by OfferCache.loadOffer. A response that
 * parses to an offer is bound to the request and reported as event 10. Its raw text is then saved
 * under request.c in the "adx_file" store, where readCached will find it, and it is handed to
 * cacheOffer, which clears the loading flag when done. When there is no offer, the request is
 * cancelled or the load fails, the flag is cleared here and the listener gets a 30001 error.
 */
package adx.sdk.offer.cache;

import adx.sdk.offer.cache.data.OfferParser;
import adx.sdk.offer.cache.data.OfferStore;
import adx.sdk.offer.core.AdEvents;
import adx.sdk.common.net.LoadError;
import adx.sdk.offer.model.AdErrorFactory;

import com.anythink.core.common.f$m;
import com.anythink.core.common.f$n;
import com.anythink.core.common.j$i;
import com.anythink.core.common.m.m;

import org.json.JSONObject;

final class OfferLoadCallback implements j$i {

    final OfferCache cache;

    final f$n request;

    final OfferCache.LoadCallback listener;

    OfferLoadCallback(OfferCache cache, f$n request, OfferCache.LoadCallback listener) {

        this.cache = cache;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void a(Object response) {

        // A parse failure leaves offer null, and the load fails as one with no offer.
        f$m offer = null;
        try {
            JSONObject root = new JSONObject(response.toString());
            offer = OfferParser.parse(request.c, root);
        } catch (Exception ignored) { }

        if(offer != null) {

            // 请求成功，标记Offer
            OfferStore.bindOffer(request, offer);

            // 上报加载成功事件
            AdEvents.track(10, offer);

            // 缓存Offer数据源
            com.anythink.core.common.a$b.a();
            // The raw response is stored rather than the parsed offer, so readCached rebuilds it
            // with the same OfferParser call.
            m.e(cache.context, "adx_file", request.c, response.toString());

            // 通知数据请求完成
            if(listener != null) listener.onDataLoaded();
            cache.cacheOffer(offer, request, listener);
        } else {
            // The flag must be cleared here because cacheOffer, which would otherwise clear it, is
            // never reached.
            cache.loading.put(request.a + request.c, false);
            if(listener != null) listener.onLoadFailed(AdErrorFactory.create("30001", "No fill, offer = null!"));
        }
    }

    @Override
    public final void b() {

        cache.loading.put(request.a + request.c, false);
        if(listener != null) listener.onLoadFailed(AdErrorFactory.create("30001", "Cancel Request."));
    }

    @Override
    public final void a(String message, LoadError error) {

        cache.loading.put(request.a + request.c, false);
        if(listener != null) listener.onLoadFailed(AdErrorFactory.create("30001", message));
    }
}
