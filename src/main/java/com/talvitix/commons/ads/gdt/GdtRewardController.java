/*
 * Loads and plays a GDT full-screen video through UnifiedInterstitialAD. load checks the base
 * rules, marks state 1, resets closeReason and creates the ad with two listeners. The ad listener
 * forwards click, close, exposure, receive and no-ad callbacks to the base handle methods. The
 * media listener only logs events or overwrites closeReason, and onADClosed reports whatever
 * reason those video callbacks left. Muted autoplay is turned off before loadFullScreenAD starts
 * the request, and show calls showFullScreenAD when an ad object exists.
 */
package com.talvitix.commons.ads.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;
import com.talvitix.commons.advert.AdvertManager;

import org.json.JSONObject;

/**
 * 全屏视频广告
 */
public class GdtRewardController extends AdvertBaseController {
    /**
     * The field is null before the first load and after close, and show needs it to be non-null.
     */
    private UnifiedInterstitialAD fullScreenAd;
    /**
     * Holds the reason passed to handleClosed. The media listener writes it and the ad listener
     * reads it when the ad closes.
     */
    private String closeReason;

    public GdtRewardController(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener) {
        super(appName, channel, config, useCustomId, listener);
        // Sets type 6 and source "GDT", which is the key load uses to fetch the app id.
        type = 6;
        source = "GDT";
        tag = "GDTFullVideoCtl";
    }

    @Override
    public boolean close() {
        if (!super.close()) {
            return false;
        }

        // The ad is destroyed and cleared only after the base close succeeds, so show fails until
        // a new load.
        if (fullScreenAd != null) {
            fullScreenAd.destroy();
        }
        fullScreenAd = null;
        return true;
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
        // A second load while one is pending returns true without building another ad or resetting
        // closeReason.
        if (this.state == 1) {
            return true;
        }

        this.state = 1;
        // The reason is reset on every new load so that a previous video's reason cannot reach
        // this ad's close event. If onVideoComplete fires before onADClosed, the close reports
        // "videoComplete". If no video callback fired, it reports "Finished".
        closeReason = "Finished";

        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo onADClicked");
                handleClick();
            }

            @Override
            public void onADClosed() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo onADClosed");
                handleClosed(closeReason);
            }

            @Override
            public void onADExposure() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo onAdExposure");
                handleShown();
            }

            @Override
            public void onADLeftApplication() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo onADLeftApplication");
            }

            @Override
            public void onADOpened() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo onAdOpened");
            }

            @Override
            public void onADReceive() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo onAdReady");
                handleLoaded();
                // When the base loading flag is set, the ad is shown as soon as it arrives, using
                // the inherited activity and container fields.
                if (loading) {
                    show(GdtRewardController.this.activity, container);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                CommonHelper.printLog(3, "GDTFullVideoCtl", "FullVideo onNoAD " + adError.getErrorMsg());
                handleError(adError.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo onVideoCached");
            }
        };

        UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoComplete() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo video onVideoComplete");
                // Overwrites the default so that the later close reports a completed video.
                closeReason = "videoComplete";
            }

            @Override
            public void onVideoError(AdError adError) {
                CommonHelper.printLog(3, "GDTFullVideoCtl", "FullVideo video onVideoError");
                // The SDK error message is appended with no separator, so the close reason is
                // "videoError" followed directly by the SDK text.
                closeReason = "videoError" + adError.getErrorMsg();
            }

            @Override
            public void onVideoInit() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo video onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo video onVideoLoading");
            }

            @Override
            public void onVideoPageClose() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo video onVideoPageClose");
            }

            @Override
            public void onVideoPageOpen() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo video onVideoPageOpen");
            }

            @Override
            public void onVideoPause() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo video onVideoPause");
            }

            @Override
            public void onVideoReady(long duration) {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo video onVideoReady duration " + duration);
            }

            @Override
            public void onVideoStart() {
                CommonHelper.printLog(1, "GDTFullVideoCtl", "FullVideo video onVideoStart");
            }
        };

        fullScreenAd = new UnifiedInterstitialAD(activity, AdvertManager.I().getAppId(source), getAdId(), listener);
        // The media listener is set before loadFullScreenAD starts the request, so video callbacks
        // from this load can update closeReason.
        fullScreenAd.setMediaListener(mediaListener);
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(false) // 视频是否有声音
                .build();

        fullScreenAd.setVideoOption(option);
        fullScreenAd.setVideoPlayPolicy(1);
        fullScreenAd.loadFullScreenAD();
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

        if (this.fullScreenAd != null) {
            this.state = 3;
            // Uses the activity passed to show, not the one that was given to load.
            fullScreenAd.showFullScreenAD(activity);
            return true;
        }
        return false;
    }

}
