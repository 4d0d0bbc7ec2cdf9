/*
 * Loads offer data for a request, first from JSON stored under request.c in the "adx_file" store
 * and otherwise over the network. It then caches the offer's resources and reports each stage
 * through LoadCallback. The loading map, keyed by request.a joined with request.c, marks a load in
 * progress, so a second loadOffer for the same key fails with 20005. loadOffer sets the flag;
 * cacheOffer's callbacks reset it, and OfferLoadCallback resets it when the network path fails.
 */
package adx.sdk.offer.cache;

import android.content.Context;
import android.text.TextUtils;

import adx.sdk.offer.cache.data.OfferParser;
import adx.sdk.offer.cache.data.OfferStore;
import adx.sdk.offer.core.CacheCallbacks;
import adx.sdk.offer.core.OfferLoader;
import adx.sdk.offer.model.AdError;
import adx.sdk.offer.model.AdErrorFactory;
import adx.sdk.offer.net.OfferRequest;

import com.anythink.core.common.f$m;
import com.anythink.core.common.f$n;
import com.anythink.core.common.m.m;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class OfferCache {

    private static OfferCache instance;

    Context context;

    ConcurrentHashMap<String, Boolean> loading;

    private OfferCache(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        loading = new ConcurrentHashMap<String, Boolean>(3);
    }

    public static synchronized OfferCache getInstance(Context context) {

        if(instance == null) instance = new OfferCache(context);
        return instance;
    }

    /**
     * 执行缓存动作
     * @param offer Offer对象
     * @param request offer请求对象
     * @param listener 加载回调
     */
    final void cacheOffer(final f$m offer, final f$n request, final LoadCallback listener) {

        OfferLoader.prepare();
        // 执行缓存
        OfferLoader.cacheResources(request.a, offer, request.f, new CacheCallbacks.CacheListener() {
            @Override
            public final void onCached() {

                // The flag is cleared before notifying, so the listener can start another load for
                // the same key from inside the callback.
                loading.put(request.a + request.c, false);
                if(listener != null) listener.onCacheLoaded(offer);
            }
            @Override
            public final void onFailed(AdError error) {

                loading.put(request.a + request.c, false);
                if(listener != null) listener.onLoadFailed(error);
            }
        });
    }

    /**
     * 读取数据源
     * @param request Offer请求对象
     * @return Offer对象
     */
    public final f$m readCached(f$n request) {

        // 读取缓存的数据源文件
        com.anythink.core.common.a$b.a();
        String saved = m.g(context, "adx_file", request.c, "");
        // An empty string back means no JSON is stored for request.c, so null is returned and
        // loadOffer fetches over the network.
        if(TextUtils.isEmpty(saved)) {
            return null;
        }

        f$m offer = null;
        // Malformed JSON or a parser error leaves offer null, which callers treat the same as
        // nothing stored.
        try {
            JSONObject root = new JSONObject(saved);
            offer = OfferParser.parse(request.c, root);
        } catch (Throwable t) { }

        // 重新标记Offer
        if(offer != null) OfferStore.bindOffer(request, offer);

        return offer;
    }

    /**
     * 获取Offer数据源
     * @param request Offer请求对象
     * @param listener 获取Offer回调
     */
    public final synchronized void loadOffer(final f$n request, final LoadCallback listener) {

        // containsKey comes first because unboxing the null that get returns for a missing key
        // would throw. Example: if key "b1p1" is still true, a second call fails at once with
        // 20005.
        if(loading.containsKey(request.a + request.c) && loading.get(request.a + request.c)) {
            listener.onLoadFailed(AdErrorFactory.create("20005", "Offer data is loading."));
            return;
        }

        loading.put(request.a + request.c, true);

        f$m offer = null;
        try {
            offer = readCached(request);
        } catch (Throwable t) { }

        // 未找到数据源，重新请求
        if(offer == null) {
            // On a miss, OfferLoadCallback receives the response, stores it and calls cacheOffer,
            // or clears the flag on failure.
            new OfferRequest(request).load(0, new OfferLoadCallback(this, request, listener));
        } else {
            // 通知数据请求完成
            listener.onDataLoaded();
            // On a hit, no network request is made; onDataLoaded fires at once and resource
            // caching starts.
            cacheOffer(offer, request, listener);
        }
    }

    /**
     * 获取Offer数据源回调接口
     */
    public interface LoadCallback {
        /**
         * 加载数据成功
         */
        void onDataLoaded();
        /**
         * 加载数据失败
         */
        void onLoadFailed(AdError error);
        /**
         * 缓存素材完成
         */
        void onCacheLoaded(f$m offer);
    }
}
