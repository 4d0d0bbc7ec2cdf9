/*
 * Runs a GDT splash ad through the base controller's load flow. load checks the base rules, marks
 * state 1 and builds a SplashAD whose listener forwards click, dismiss, exposure, load and no-ad
 * callbacks to the base handle methods. fetchAndShowIn both fetches the ad and displays it in the
 * given container. The SplashAD is held only in a local variable, so close has nothing of its own
 * to release, and show merely records state 3.
 */
package com.talvitix.commons.ads.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;
import com.talvitix.commons.advert.AdvertManager;

import org.json.JSONObject;

public class GdtNativeController extends AdvertBaseController {
    /**
     * Sets type 1 and source "GDT". The tag is the same string the listener uses for its log
     * lines.
     */
    public GdtNativeController(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener) {
        super(appName, channel, config, useCustomId, listener);
        type = 1;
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
        // A load already in progress (state 1) counts as success, and no second fetch is started.
        if (this.state == 1) {
            return true;
        }

        this.state = 1;
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADClicked() {
                CommonHelper.printLog(1, "GDTSplashController", "Splash onADClicked");
                handleClick();
            }

            @Override
            public void onADDismissed() {
                CommonHelper.printLog(1, "GDTSplashController", "Splash onADDismissed");
                handleClosed("Dismissed");
            }

            @Override
            public void onADExposure() {
                CommonHelper.printLog(1, "GDTSplashController", "Splash onADExposure");
                handleShown();
            }

            // loadTime is ignored; only the fact that the ad loaded is reported.
            @Override
            public void onADLoaded(long loadTime) {
                CommonHelper.printLog(1, "GDTSplashController", "Splash onADLoaded");
                handleLoaded();
            }

            @Override
            public void onADPresent() {
                CommonHelper.printLog(1, "GDTSplashController", "Splash onADPresent");
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                CommonHelper.printLog(1, "GDTSplashController", "Splash onADTick");
            }

            @Override
            public void onNoAD(AdError adError) {
                CommonHelper.printLog(3, "GDTSplashController", "Splash onNoAD " + adError.getErrorMsg());
                handleError(adError.getErrorMsg());
            }
        };

        SplashAD splashAD = new SplashAD(activity, AdvertManager.I().getAppId(source), getAdId(), listener);
        // Fetching and showing happen in one call, so the ad appears in adContainer without show
        // being called. onADDismissed later reports the close.
        splashAD.fetchAndShowIn(adContainer);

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

        // Display already happened in load, so show only sets state 3 and returns false.
        this.state = 3;
        return false;
    }

}
