/*
 * Drives one video ad through load, readiness check and show. load validates the request and asks
 * OfferCache for the offer, keeping it in the inherited offer field once its resources are cached,
 * and passes each stage on to VideoAdListener. show checks the offer, registers a callback with
 * VideoAdManager under a fresh event id and opens BaseAdActivity with an AdShowRequest carrying
 * that id, so playback events come back through the callback. The offer is dropped once shown, on
 * show failure and on destroy, so a later show needs a new load or an isReady call that rereads
 * the stored data.
 */
package adx.sdk.offer.cache;

import android.content.Context;

import adx.sdk.offer.cache.data.OfferStore;
import adx.sdk.offer.core.OfferValidator;
import adx.sdk.offer.model.AdError;
import adx.sdk.offer.model.AdErrorFactory;
import adx.sdk.offer.model.AdShowRequest;
import adx.sdk.offer.listener.VideoAdListener;
import adx.sdk.offer.listener.VideoAdManager;

import com.anythink.basead.ui.BaseAdActivity;
import com.anythink.core.common.f$m;
import com.anythink.core.common.f$n;
import com.anythink.core.common.m.e;

import java.util.Map;

public class VideoAdAdapter extends BaseOfferAdapter {

    public static final String TAG = "VideoAdAdapter";

    private VideoAdListener listener;
    private PlayConfig playConfig;

    public VideoAdAdapter(Context context, f$n request) {
        super(context, request);
    }

    /**
     * 设置播放配置
     * @param playConfig 播放配置
     */
    public final void setPlayConfig(PlayConfig playConfig) {
        this.playConfig = playConfig;
        OfferStore.putPlayConfig(request.f, playConfig);
    }

    public final void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    public final void show(Map<String, Object> extra) {

        try {

            // 合法性检查
            AdError error = checkOffer();
            // A failed check also drops the offer, so the next isReady rereads the stored data.
            if(error != null) {
                if(listener != null) listener.onVideoShowFailed(error);
                offer = null;
            } else {
                // 获取扩展参数
                String scenario = extra.get("extra_scenario").toString();
                int orientation = (int) extra.get("extra_orientation");
                // 生成事件回调标识
                final String eventId = request.a + offer.i() + System.currentTimeMillis();
                // 设置事件回调
                VideoAdManager.getInstance().register(eventId, new VideoAdManager.VideoAdCallback() {
                    @Override
                    public final void onShow() {

                        if(listener != null) listener.onAdShow();
                        // 广告展示后清除Offer
                        offer = null;
                    }

                    @Override
                    public final void onPlayStart() {

                        if(listener != null) listener.onVideoAdPlayStart();
                    }

                    @Override
                    public final void onPlayEnd() {

                        if(listener != null) listener.onVideoAdPlayEnd();
                    }

                    // Reward events are ignored, so the listener receives none from this adapter.
                    @Override
                    public final void onRewarded() { }

                    @Override
                    public final void onClose() {

                        e.a(TAG, "onClose.......");
                        if (listener != null) listener.onAdClosed();
                        // 注销事件回调
                        VideoAdManager.getInstance().unregister(eventId);
                    }

                    @Override
                    public final void onClick() {

                        e.a(TAG, "onClick.......");
                        if(listener != null) listener.onAdClick();
                    }

                    @Override
                    public final void onShowFailed(AdError error) {

                        if(listener != null) listener.onVideoShowFailed(error);
                        offer = null;
                    }
                });
                // 生成展示请求对象
                AdShowRequest showRequest = new AdShowRequest();
                showRequest.offer = offer;
                // This id ties the activity's events back to the callback registered above.
                showRequest.eventId = eventId;
                showRequest.adType = 3;
                showRequest.format = request.f;
                showRequest.orientation = orientation;
                showRequest.bidId = request.a;
                showRequest.requestId = request.b;
                showRequest.scenario = scenario;

                BaseAdActivity.a(context, showRequest);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (listener != null)
                listener.onVideoShowFailed(AdErrorFactory.create("-9999", ex.getMessage()));
            // Any exception while showing is reported as -9999 with its message, and the offer is
            // dropped.
            offer = null;
        }
    }

    public final void load() {

        try {

            // 参数合法性检查
            AdError error = checkRequest();
            if(error != null) {
                if(listener != null) listener.onAdLoadFailed(error);
            } else {
                // 获取Offer数据源
                OfferCache.getInstance(context).loadOffer(request, new OfferCache.LoadCallback() {
                    @Override
                    public final void onDataLoaded() {

                        if(listener != null) listener.onAdDataLoaded();
                    }

                    @Override
                    public final void onCacheLoaded(f$m offer) {

                        // The qualified this is needed because the callback's parameter shadows
                        // the inherited field.
                        VideoAdAdapter.this.offer = offer;

                        if(listener != null) listener.onAdCacheLoaded();
                    }

                    @Override
                    public final void onLoadFailed(AdError error) {

                        if (listener != null) listener.onAdLoadFailed(error);
                    }
                });
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (listener != null) listener.onAdLoadFailed(AdErrorFactory.create("-9999", t.getMessage()));
        }
    }

    public final void destroy() {

        offer = null;
        // Each callback checks listener for null, so clearing it here silences any callback still
        // pending from load or show.
        listener = null;
    }

    public final boolean isReady() {

        if(offer == null) {
            // With no offer in memory, this falls back to the stored JSON, which readCached also
            // re-binds to the request through OfferStore.
            offer = OfferCache.getInstance(context).readCached(request);
        }

        // Readiness needs an offer and OfferValidator's approval for it under request.f.
        return (offer != null && OfferValidator.isValid(offer, request.f));
    }
}
