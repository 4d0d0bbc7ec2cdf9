/*
 * Loads and shows one express banner ad from the Pangle SDK (TTAdSdk), on top of the
 * AdvertBaseController lifecycle. load() sends an asynchronous banner request and keeps the first
 * returned ad in bannerAd. show() binds interaction and dislike listeners and calls render(), and
 * the render callback then puts the ad view into the container. If the loading flag is still set
 * when the ad arrives, the load callback calls show() itself with the stored activity and
 * container. close() destroys the held banner, but only after the base close succeeds.
 */
package com.talvitix.commons.ads.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import java.util.List;

import org.json.JSONObject;

public class TtBannerController extends AdvertBaseController {

    /**
     * The only banner this controller holds: each successful load replaces it, and it is destroyed
     * when replaced or closed.
     */
    private TTNativeExpressAd bannerAd;

    public TtBannerController(
            String appName,
            String channel,
            JSONObject config,
            boolean useCustomId,
            AdvertListener listener
    ) {
        super(appName, channel, config, useCustomId, listener);
        // Sets the ad type, source and tag for this controller; every Pangle controller here uses
        // source "TT" with its own type number.
        type = 2;
        source = "TT";
        tag = "TTBannerController";
    }

    /**
     * Attaches interaction and dislike callbacks to ad. show() runs this before every render(), so
     * the callbacks for that render reach this controller; the render and dislike callbacks both
     * capture container.
     */
    private void bindAdListeners(
            Activity activity,
            final ViewGroup container,
            TTNativeExpressAd ad
    ){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override public void onAdClicked(View view, int type) {
                CommonHelper.printLog(1, "TTBannerController", "Banner onAdClick");
                handleClick();
            }

            @Override public void onAdShow(View view, int type) {
                CommonHelper.printLog(1, "TTBannerController", "Banner onAdShow");
                // Shown is reported here and also from onRenderSuccess below.
                handleShown();
            }

            @Override public void onRenderFail(View view, String message, int code) {
                CommonHelper.printLog(3, "TTBannerController", "Banner onRenderFail");
                handleError(message);
            }

            @Override public void onRenderSuccess(View view, float width, float height) {
                // A null container is only logged, and the rendered view is then attached nowhere.
                if(container == null){
                    CommonHelper.printLog(3, "TTBannerController", "Banner onRenderSuccess but container is null");
                    return;
                }
                CommonHelper.printLog(1, "TTBannerController", "Banner onRenderSuccess");
                handleShown();
                // Earlier children, such as a previous banner view, are removed so that the
                // container holds just this ad view.
                container.removeAllViews();
                container.addView(view);
            }
        });

        //dislike设置
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override public void onCancel() {
                CommonHelper.printLog(1, "TTBannerController", "Banner onCancel dislike");
                // Cancel and refuse pass a null value to handleDislike; only onSelected passes the
                // chosen value, and it also empties the container.
                handleDislike(null);
            }

            @Override public void onRefuse() {
                CommonHelper.printLog(1, "TTBannerController", "Banner onRefuse dislike");
                handleDislike(null);
            }

            @Override public void onSelected(int position, String value) {
                CommonHelper.printLog(1, "TTBannerController", "Banner onSelected dislike");
                handleDislike(value);
                container.removeAllViews();
            }
        });
    }

    @Override public boolean close() {
        // When the base refuses to close, nothing is destroyed and false is passed on.
        if(!super.close()) return false;
        if(bannerAd != null){
            bannerAd.destroy();
            bannerAd = null;
        }
        return true;
    }

    @Override public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override public boolean load(Activity activity, ViewGroup container) {
        // The base may veto the load; while a request is already in flight (state 1), a repeat
        // call returns true without sending a new one.
        if(!super.load(activity, container)) return false;
        // 1: 加载中
        if(state == 1) return true;
        state = 1;

        // setAdCount(1) asks for a single banner; the request gives width 640 for the express view
        // and 640 x 320 for images.
        TTAdNative adClient = TTAdSdk.getAdManager().createAdNative(activity);
        adClient.loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(640,0)
                .setImageAcceptedSize(640,320)
                .build(),
            new TTAdNative.NativeExpressAdListener() {

                @Override public void onError(int code, String message) {
                    CommonHelper.printLog(3, "TTBannerController", "Banner onAdFailed code "+code+" message "+message);
                    handleError(message);
                }

                @Override public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // An empty result means no fill and fails the load as an error does.
                    if(list == null || list.size()== 0) {
                        handleError("no ad");
                        return;
                    }
                    CommonHelper.printLog(1, "TTBannerController", "Banner onAdReady");
                    handleLoaded();
                    // A banner from an earlier load is destroyed before it is replaced.
                    if(bannerAd != null) bannerAd.destroy();
                    bannerAd = list.get(0);
                    // 如果还是load状态，直接展示
                    if(loading){
                        show(getActivity(), getContainer());
                    }
                }
            });
        // handleRequest() runs right after the request is sent, so it comes before any load
        // callback.
        handleRequest();
        return true;
    }

    @Override public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

    @Override public boolean show(Activity activity, ViewGroup container) {
        if(!super.show(activity, container)) return false;
        // show() fails while no banner has been loaded, even if the base allowed it.
        if(bannerAd == null) return false;
        state = 3;

        // 30 * 1000 = 30000 milliseconds between slides of the banner.
        bannerAd.setSlideIntervalTime(30 * 1000);
        bindAdListeners(activity, container, bannerAd);
        bannerAd.render();
        return true;
    }
}
