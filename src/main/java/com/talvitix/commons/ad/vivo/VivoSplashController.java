/*
 * Loads a reward-style ad through RewardAd and an AdPlaybackCallback. The ActivityHook passed to
 * onActivityAttached serves as the readiness marker. Only after that hook is stored does show call
 * rewardAd.show() and then hook.onActivity(activity). The callbacks map to base handlers:
 * onVideoStart to shown, onClose to rewarded, onComplete and onProgress to closed, and onVideoUrl,
 * onAdLoaded, onResume and onError to errors. onPause only logs. When the inherited loading flag
 * is set, the ad is shown as soon as the hook arrives.
 */
package com.talvitix.commons.ad.vivo;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.json.JSONObject;

import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;
import sdk.vivo.ads.reward.RewardAd;
import sdk.vivo.ads.reward.RewardParams;
import app.theme.ActivityHook;
import app.theme.AdPlaybackCallback;

public class VivoSplashController extends AdvertBaseController {
    private RewardAd rewardAd = null;
    /**
     * Non-null only between onActivityAttached and close; show uses it to decide whether anything
     * can be played.
     */
    private ActivityHook rewardVideo;
    public VivoSplashController(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener) {
        super(appName, channel, config, useCustomId, listener);
        this.type = 5;
        this.source = "vivo";
        this.tag = "VivoInterController";
    }
    @Override
    public boolean close() {
        if (!super.close()) {
            return false;
        }
        this.rewardAd = null;
        // Both references are dropped, so show returns false until a new load attaches a hook
        // again.
        this.rewardVideo = null;
        return true;
    }
    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }
    @Override
    public boolean load(Activity activity, ViewGroup container) {
        if (!super.load(activity, container)) {
            return false;
        }
        // State 1 means a request is in progress, so a repeated load returns true without creating
        // another RewardAd.
        if (this.state == 1) {
            return true;
        }
        this.state = 1;
        // Hardware acceleration is turned on for the host window before the ad is created, so the
        // ad's rendering in this window can use it.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        AdPlaybackCallback adCallback = new AdPlaybackCallback() {
            @Override
            public void onProgress(int progress) {
                CommonHelper.printLog(1, "VivoInterController", "RewardVideo onVideoClose");
                handleClosed("onVideoClose");
            }

            @Override
            public void onVideoUrl(String msg) {
                CommonHelper.printLog(3, "VivoInterController", "RewardVideo onAdFailed " + msg);
                handleError(msg);
            }

            @Override
            public void onActivityAttached(ActivityHook hook) {
                // The hook is stored before handleLoaded and the optional auto-show, so the show
                // call just below finds rewardVideo non-null.
                rewardVideo = hook;
                CommonHelper.printLog(1, "VivoInterController", "RewardVideo onAdReady");
                handleLoaded();
                if (loading) {
                    show(getActivity(), getContainer());
                }
            }

            @Override
            public void onAdLoaded(String msg) {
                CommonHelper.printLog(3, "VivoInterController", "RewardVideo onNetError " + msg);
                handleError("onNetError " + msg);
            }

            @Override
            public void onPause() {
                // This callback only logs; the controller's state and the base class are left
                // unchanged.
                CommonHelper.printLog(1, "VivoInterController", "RewardVideo onRequestLimit");
            }

            @Override
            public void onResume() {
                CommonHelper.printLog(3, "VivoInterController", "RewardVideo onFrequency");
                handleError("onFrequency");
            }

            @Override
            public void onError(String msg) {
                CommonHelper.printLog(3, "VivoInterController", "RewardVideo onVideoError " + msg);
                handleError(msg);
            }

            @Override
            public void onComplete() {
                CommonHelper.printLog(1, "VivoInterController", "RewardVideo onVideoCloseAfterComplete");
                handleClosed("onVideoCloseAfterComplete");
            }

            @Override
            public void onClose() {
                CommonHelper.printLog(1, "VivoInterController", "RewardVideo onVideoCompletion");
                // The callback carries no reward details, so the reward is reported with an empty
                // name and an amount of 0.
                handleRewarded("", 0);
            }

            @Override
            public void onVideoStart() {
                CommonHelper.printLog(1, "VivoInterController", "RewardVideo onVideoStart");
                handleShown();
            }
        };
        RewardParams.Builder builder = new RewardParams.Builder(this.getAdId());
        this.rewardAd = new RewardAd(activity, builder.build(), adCallback);
        // load() must come after construction, because the callback given to the constructor
        // delivers the hook and all the results.
        this.rewardAd.load();
        handleRequest();
        return true;
    }
    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }
    @Override
    public boolean show(Activity activity, ViewGroup container) {
        if (!super.show(activity, container)) {
            return false;
        }
        // Readiness is judged only by the stored hook; without it, show logs and returns false and
        // leaves state unchanged.
        if (this.rewardVideo != null) {
            this.state = 3;
            this.rewardAd.show();
            // rewardAd.show() runs first, and then the hook is given the activity passed to show,
            // not the one that was used for loading.
            this.rewardVideo.onActivity(activity);
            return true;
        } else {
            CommonHelper.printLog(3, "VivoInterController", "RewardVideo show no ad");
            return false;
        }
    }
}
