/*
 * Loads and shows a full-screen video ad from the Pangle SDK. load() sends the request. When the
 * ad arrives, the callback stores it, reports it loaded, and attaches a listener that turns the
 * SDK's show, click and close events into base-class handlers; show() then plays it in the given
 * activity. closeReason is reset to "Finished" on each load and overwritten by the complete and
 * skip callbacks, so onAdClose reports whichever came last. If the loading flag is still set when
 * the ad arrives, show() runs at once.
 */
package com.talvitix.commons.ads.pangle;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class TtFullVideoController extends AdvertBaseController {

    private TTFullScreenVideoAd fullVideoAd;
    /**
     * The reason handed to handleClosed: "Finished", "videoComplete" or "skipVideo".
     */
    private String closeReason;

    public TtFullVideoController(
            String appName,
            String channel,
            JSONObject config,
            boolean useCustomId,
            AdvertListener listener
    ) {
        super(appName, channel, config, useCustomId, listener);
        type = 6;
        source = "TT";
        tag = "TTFullVideoController";
    }

    @Override public boolean close() {
        return super.close();
    }

    @Override public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override public boolean load(Activity activity, ViewGroup container) {
        // A vetoed load returns false; while state is 1, a repeat call returns true without
        // sending another request.
        if(!super.load(activity, container)) return false;

        // 1: 加载中
        if(state == 1) return true;
        state = 1;
        // Example: a user who skips and then closes gives "skipVideo"; closing with neither a
        // complete nor a skip callback gives "Finished".
        closeReason = "Finished";

        // The slot asks for 1080 x 1920 images and a 500 x 500 express view, with an empty user
        // id.
        TTAdNative adClient = TTAdSdk.getAdManager().createAdNative(activity);
        adClient.loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(getAdId())
                .setImageAcceptedSize(1080, 1920)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500,500)
                .setUserID("")
                .setOrientation(1)
                .build(),
            new TTAdNative.FullScreenVideoAdListener() {
                @Override public void onError(int code, String message) {
                    CommonHelper.printLog(3, "TTFullVideoController", "FullScreenVideo onError code "+code+" message "+message);
                    handleError(message);
                }

                @Override public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    CommonHelper.printLog(1, "TTFullVideoController", "FullScreenVideo onAdLoad type "+ad.getFullVideoAdType());
                    // The ad is stored before handleLoaded() so that the auto-show below finds it.
                    fullVideoAd = ad;
                    handleLoaded();
                    fullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override public void onAdShow() {
                            CommonHelper.printLog(1, "TTFullVideoController", "FullScreenVideo onAdShow");
                            handleShown();
                        }

                        @Override public void onAdVideoBarClick() {
                            CommonHelper.printLog(1, "TTFullVideoController", "FullScreenVideo onADClicked");
                            handleClick();
                        }

                        @Override public void onAdClose() {
                            CommonHelper.printLog(1, "TTFullVideoController", "FullScreenVideo onAdClose");
                            handleClosed(closeReason);
                        }

                        @Override public void onVideoComplete() {
                            CommonHelper.printLog(1, "TTFullVideoController", "FullScreenVideo onVideoComplete");
                            // This only records the outcome; the close callback is what reports
                            // it.
                            closeReason = "videoComplete";
                        }

                        @Override public void onSkippedVideo() {
                            CommonHelper.printLog(1, "TTFullVideoController", "FullScreenVideo onSkippedVideo");
                            closeReason = "skipVideo";
                        }
                    });
                    // 如果还是load状态，直接展示
                    if(loading){
                        show(getActivity(), getContainer());
                    }
                }

                // Caching is only logged; show() does not wait for it.
                @Override public void onFullScreenVideoCached() {
                    CommonHelper.printLog(1, "TTFullVideoController", "FullScreenVideo onRewardVideoCached");
                }
            });
        // Reported after the asynchronous request is sent, before any callback.
        handleRequest();
        return true;
    }

    @Override public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

    @Override public boolean show(Activity activity, ViewGroup container) {
        if(!super.show(activity, container)) return false;
        // Without a loaded ad, show() fails even when the base allowed it.
        if(fullVideoAd == null) return false;

        state = 3;
        // state 3 is set before playback starts; the listener attached at load reports everything
        // after that.
        fullVideoAd.showFullScreenVideoAd(activity);
        return true;
    }
}
