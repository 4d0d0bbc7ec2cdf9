/*
 * Loads and shows an express interstitial ad from the Pangle SDK. load() requests one ad, keeps
 * the first returned in interstitialAd, and calls show() itself if the loading flag is still set.
 * show() attaches an interaction listener, adds a logging download listener for download-type ads,
 * and calls render(). Only when rendering succeeds does the listener call showInteractionExpressAd
 * to put the ad on screen. Dismiss, show, click and render failure are forwarded to the base
 * handlers.
 */
package com.talvitix.commons.ads.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import java.util.List;

import org.json.JSONObject;

public class TtInterstitialController extends AdvertBaseController {

    /**
     * The latest loaded interstitial; each successful load overwrites it.
     */
    private TTNativeExpressAd interstitialAd;

    public TtInterstitialController(
            String appName,
            String channel,
            JSONObject config,
            boolean useCustomId,
            AdvertListener listener
    ) {
        super(appName, channel, config, useCustomId, listener);
        type = 3;
        source = "TT";
        tag = "TTIntersController";
    }

    @Override public boolean close() {
        return super.close();
    }

    @Override public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override public boolean load(Activity activity, ViewGroup container) {
        // A vetoed load returns false; while state is 1, a repeat call returns true without
        // another request.
        if(!super.load(activity, container)) return false;

        // 1: 加载中
        if(state == 1) return true;
        state = 1;

        TTAdNative adClient = TTAdSdk.getAdManager().createAdNative(activity);
        // Requests one ad with an express width of 600 and an image size of 640 x 320.
        adClient.loadInteractionExpressAd(new AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600,0)
                .setImageAcceptedSize(640,320)
                .build(),
            new TTAdNative.NativeExpressAdListener() {
                @Override public void onError(int code, String message) {
                    CommonHelper.printLog(3, "TTIntersController", "Interstitial onError code "+code+" message "+message);
                    handleError(message);
                }

                @Override public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // An empty result means no fill and fails the load as an error does.
                    if(list == null || list.size()== 0) {
                        handleError("no ad");
                        return;
                    }
                    CommonHelper.printLog(1, "TTIntersController", "Interstitial onInteractionAdLoad");
                    // Stored before handleLoaded() so that the auto-show below sees a non-null ad.
                    interstitialAd = list.get(0);
                    handleLoaded();
                    // 如果还是load状态，直接展示
                    if(loading){
                        show(getActivity(), getContainer());
                    }
                }
            });
        // Counted as a request right after the asynchronous call starts, ahead of any callback.
        handleRequest();
        return true;
    }

    @Override public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

    /**
     * activity is final because the render-success callback uses it to display the ad.
     */
    @Override public boolean show(final Activity activity, ViewGroup container) {
        // Each refusal is logged with its own message, so the log shows which check stopped the
        // show.
        if(!super.show(activity, container)) {
            CommonHelper.printLog(3, "TTIntersController", "Interstitial show super return false");
            return false;
        }
        if(interstitialAd == null) {
            CommonHelper.printLog(3, "TTIntersController", "Interstitial show m_ttNativeExpressAd == null");
            return false;
        }

        // The listener is set before render() so that the render result reaches it; each call to
        // show() replaces it.
        interstitialAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override public void onAdDismiss() {
                CommonHelper.printLog(1, "TTIntersController", "Interstitial onAdDismiss");
                // Dismissal is reported as a close with the reason "AdDismiss".
                handleClosed("AdDismiss");
            }

            @Override public void onAdShow(View view, int type) {
                CommonHelper.printLog(1, "TTIntersController", "Interstitial onAdShow");
                handleShown();
            }

            @Override public void onAdClicked(View view, int type) {
                CommonHelper.printLog(1, "TTIntersController", "Interstitial onADClicked");
                handleClick();
            }

            @Override public void onRenderFail(View view, String message, int code) {
                CommonHelper.printLog(3, "TTIntersController", "Interstitial onError code "+code+" message "+message);
                // A render failure goes through handleError, the same path as a load error, and
                // the ad is not displayed.
                handleError(message);
            }

            @Override public void onRenderSuccess(View view, float width, float height) {
                CommonHelper.printLog(1, "TTIntersController", "Interstitial onRenderSuccess");
                // Display waits for a successful render; a render that fails never reaches this
                // call.
                interstitialAd.showInteractionExpressAd(activity);
            }
        });
        // 4: 下载类广告
        if(interstitialAd.getInteractionType() == 4){
            // These callbacks only log download progress and report nothing to the base.
            interstitialAd.setDownloadListener(new TTAppDownloadListener(){
                @Override public void onIdle() {
                    CommonHelper.printLog(1, "TTIntersController", "点击开始下载");
                }

                @Override public void onDownloadActive(long currBytes, long totalBytes, String fileName, String appName) {
                    CommonHelper.printLog(1, "TTIntersController", "下载中");
                }

                @Override public void onDownloadPaused(long currBytes, long totalBytes, String fileName, String appName) {
                    CommonHelper.printLog(1, "TTIntersController", "下载暂停");
                }

                @Override public void onDownloadFailed(long currBytes, long totalBytes, String fileName, String appName) {
                    CommonHelper.printLog(1, "TTIntersController", "下载失败");
                }

                @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    CommonHelper.printLog(1, "TTIntersController", "下载完成");
                }

                @Override public void onInstalled(String fileName, String appName) {
                    CommonHelper.printLog(1, "TTIntersController", "安装完成");
                }
            });
        }
        CommonHelper.printLog(1, "TTIntersController", "Interstitial show call TT render");
        // state 3 is set before render() is called; the ad itself appears later, from
        // onRenderSuccess.
        state = 3;
        interstitialAd.render();
        return true;
    }
}
