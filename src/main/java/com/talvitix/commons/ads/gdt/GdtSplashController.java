/*
 * Loads and shows a GDT reward video ad through RewardVideoAD. load checks the base rules, marks
 * state 1, resets closeReason and creates the ad with a listener that forwards click, close, load,
 * show, error and reward callbacks to the base handle methods. onVideoComplete only changes the
 * reason the close will report later. If the ad loads while the base loading flag is set, the
 * listener shows it right away. show checks the ad's expiry timestamp and starts a fresh load
 * instead of showing when too little time is left.
 */
package com.talvitix.commons.ads.gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;
import com.talvitix.commons.advert.AdvertManager;

import org.json.JSONObject;

/**
 *  GDT广告
 */
public class GdtSplashController extends AdvertBaseController {
    /**
     * Set to "Finished" on each load and to "videoComplete" when playback ends. onADClose passes
     * the current value to handleClosed.
     */
    private String closeReason;
    private RewardVideoAD rewardVideoAd;

    public GdtSplashController(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener) {
        super(appName, channel, config, useCustomId, listener);
        // Sets type 5 and source "GDT", which is the key used to look up the app id in load.
        type = 5;
        source = "GDT";
        tag = "GDTSplashController";
    }

    @Override
    public boolean close() {
        return super.close();
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean load(Activity activity, ViewGroup adContainer) {
        if (!super.load(activity, adContainer)) {
            return false;
        }
        if (this.state == 1) {
            return true;
        }

        this.state = 1;
        closeReason = "Finished";

        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADClick() {
                CommonHelper.printLog(1, "GDTSplashController", "RewardVideo onClick");
                handleClick();
            }

            @Override
            public void onADClose() {
                CommonHelper.printLog(1, "GDTSplashController", "RewardVideo onADClose");
                handleClosed(closeReason);
            }

            @Override
            public void onADExpose() {
                // Exposure is only logged here; handleShown is called from onADShow instead.
                CommonHelper.printLog(1, "GDTSplashController", "RewardVideo onADExpose");
            }

            @Override
            public void onADLoad() {
                CommonHelper.printLog(1, "GDTSplashController", "RewardVideo onAdLoad");
                handleLoaded();
                if (loading) {
                    show(GdtSplashController.this.activity, container);
                }
            }

            @Override
            public void onADShow() {
                CommonHelper.printLog(1, "GDTSplashController", "RewardVideo onAdShow");
                handleShown();
            }

            @Override
            public void onError(AdError adError) {
                CommonHelper.printLog(3, "GDTSplashController", "RewardVideo onADError " + adError.getErrorMsg());
                handleError(adError.getErrorMsg());
            }

            @Override
            public void onReward() {
                CommonHelper.printLog(1, "GDTSplashController", "RewardVideo onReward");
                // The reward is reported with an empty name and a zero amount, because this
                // callback passes on no reward details.
                handleRewarded("", 0);
            }

            @Override
            public void onVideoCached() {
                CommonHelper.printLog(1, "GDTSplashController", "RewardVideo onVideoCached");
            }

            @Override
            public void onVideoComplete() {
                CommonHelper.printLog(1, "GDTSplashController", "RewardVideo onVideoComplete");
                closeReason = "videoComplete";
            }
        };

        rewardVideoAd = new RewardVideoAD(activity, AdvertManager.I().getAppId(source),getAdId(), listener);
        rewardVideoAd.loadAD();
        handleRequest();
        return true;
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup adContainer) {
        return super.loadAndShow(activity, adContainer);
    }

    @Override
    public boolean show(Activity activity, ViewGroup adContainer) {
        if (!super.show(activity, adContainer)) {
            return false;
        }
        // The ad is shown only when more than one second is left before its expiry timestamp. For
        // example, with an expiry of 60000 and an elapsedRealtime of 59500, the test 59500 < 59000
        // fails and the ad is reloaded. rewardVideoAd has to be set by an earlier load when this
        // line runs.
        if (SystemClock.elapsedRealtime() < rewardVideoAd.getExpireTimestamp() - 1000) {
            this.state = 3;
            rewardVideoAd.showAD();
            return true;
        } else {
            CommonHelper.printLog(3, "GDTSplashController", "RewardVideo show time expired reload ");
            // The reload goes back through load, so the new ad displays itself from onADLoad only
            // if the base loading flag is set. This call itself returns false.
            load(activity, adContainer);
            return false;
        }
    }

}
