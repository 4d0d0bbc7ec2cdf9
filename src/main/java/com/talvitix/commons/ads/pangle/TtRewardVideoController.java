/*
 * Loads and shows a rewarded video ad from the Pangle SDK. When load() gets the ad, the callback
 * stores it and reports it loaded. It attaches an interaction listener that forwards show, click,
 * close, error and verified rewards to the base handlers, and a download listener that only logs.
 * closeReason starts as "Finished" on each load and is overwritten by the complete and skip
 * callbacks, so the close report carries the last outcome. show() plays the stored ad, and the
 * load callback calls it itself if the loading flag is still set.
 */
package com.talvitix.commons.ads.pangle;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;

import org.json.JSONObject;

public class TtRewardVideoController extends AdvertBaseController {

    private TTRewardVideoAd rewardVideoAd;
    /**
     * The close reason passed to handleClosed: "Finished", "videoComplete" or "skipVideo".
     */
    private String closeReason;

    public TtRewardVideoController(
            String appName,
            String channel,
            JSONObject config,
            boolean useCustomId,
            AdvertListener listener
    ) {
        super(appName, channel, config, useCustomId, listener);
        type = 5;
        source = "TT";
        tag = "AdvertTTRewardVideoController";
    }

    @Override public boolean close() {
        return super.close();
    }

    @Override public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override public boolean load(Activity activity, ViewGroup container) {
        // A vetoed load returns false; a call while state is 1 returns true and sends nothing.
        if(!super.load(activity, container)) return false;

        // 1: 加载中
        if(state == 1) return true;
        state = 1;
        // Example: the video plays to the end, onVideoComplete sets "videoComplete", and closing
        // then reports that value; with no complete or skip callback it stays "Finished".
        closeReason = "Finished";

        TTAdNative adClient = TTAdSdk.getAdManager().createAdNative(activity);
        // The slot names a reward of 3 "coin" and asks for a 500 x 500 express view, with an empty
        // user id.
        adClient.loadRewardVideoAd(
            new AdSlot.Builder()
                    .setCodeId(getAdId())
                    .setExpressViewAcceptedSize(500,500)
                    .setSupportDeepLink(true)
                    .setRewardName("coin")
                    .setRewardAmount(3)
                    .setUserID("")
                    .setOrientation(1)
                    .build(),
            new TTAdNative.RewardVideoAdListener() {
                @Override public void onError(int code, String message) {
                    CommonHelper.printLog(3, "AdvertTTRewardVideoController", "RewardVideo onError code "+code+" message "+message);
                    handleError(message);
                }

                @Override public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo onAdLoad");
                    // Stored before handleLoaded() so that the auto-show below finds a loaded ad.
                    rewardVideoAd = ad;
                    handleLoaded();
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override public void onAdShow() {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo onAdShow");
                            handleShown();
                        }

                        @Override public void onAdVideoBarClick() {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo onADClicked");
                            handleClick();
                        }

                        @Override public void onAdClose() {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo onAdClose");
                            handleClosed(closeReason);
                        }

                        @Override public void onVideoComplete() {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo onVideoComplete");
                            closeReason = "videoComplete";
                        }

                        @Override public void onVideoError() {
                            CommonHelper.printLog(3, "AdvertTTRewardVideoController", "RewardVideo onVideoError");
                            // A playback error goes through handleError with the fixed message
                            // "onVideoError"; it does not change the close reason.
                            handleError("onVideoError");
                        }

                        @Override public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage) {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo onRewardVerify "+rewardVerify
                                +" rewardName "+rewardName+" rewardNum "+rewardAmount);
                            // Only a verified reward is granted, with the name and amount taken
                            // from this callback rather than from the slot; an unverified callback
                            // is only logged.
                            if(rewardVerify){
                                handleRewarded(rewardName, rewardAmount);
                            }
                        }

                        @Override public void onSkippedVideo() {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo onSkippedVideo");
                            closeReason = "skipVideo";
                        }
                    });

                    // Download events are only logged; the base is not told about them.
                    rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override public void onIdle() {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo DownloadListener onIdle");
                        }

                        @Override public void onDownloadActive(long currBytes, long totalBytes, String fileName, String appName) {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo DownloadListener onDownloadActive");
                        }

                        @Override public void onDownloadPaused(long currBytes, long totalBytes, String fileName, String appName) {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo DownloadListener onDownloadPaused");
                        }

                        @Override public void onDownloadFailed(long currBytes, long totalBytes, String fileName, String appName) {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo DownloadListener onDownloadFailed");
                        }

                        @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo DownloadListener onDownloadFinished");
                        }

                        @Override public void onInstalled(String fileName, String appName) {
                            CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo DownloadListener onInstalled");
                        }
                    });
                    // 如果还是load状态，直接展示
                    if(loading){
                        show(getActivity(), getContainer());
                    }
                }

                // Caching is only logged; show() does not wait for it.
                @Override public void onRewardVideoCached() {
                    CommonHelper.printLog(1, "AdvertTTRewardVideoController", "RewardVideo onRewardVideoCached");
                }
            });
        // Reported right after the asynchronous request starts, before any callback can arrive.
        handleRequest();
        return true;
    }

    @Override public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

    @Override public boolean show(Activity activity, ViewGroup container) {
        if(!super.show(activity, container)) return false;
        // show() fails until an ad has been loaded, whatever the base returned.
        if(rewardVideoAd == null) return false;

        state = 3;
        // state 3 is set first; later events come from the listener attached at load.
        rewardVideoAd.showRewardVideoAd(activity);
        return true;
    }
}
