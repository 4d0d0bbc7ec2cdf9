/*
 * Runs a splash ad through the AdvertBaseController lifecycle. load builds a SplashAdLoader from
 * the ad id, a timeout of 3000, the app name as title, the channel as description and bottom style
 * 1. Any earlier loader is dismissed first, then load() is called. The splash presents itself, so
 * onADPresent reports loaded and shown together. Errors and dismissal dismiss the loader before
 * passing the event to the base handle* methods. show only sets state 3 and returns false.
 */
package com.talvitix.commons.ad.vivo;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;
import ad.splash.SplashListener;
import ad.splash2.SplashAd2;
import ad.splash2.SplashAdLoader;
import app.model.AdError;
import com.talvitix.commons.CommonHelper;

public class VivoNativeController extends AdvertBaseController {
    /**
     * Set by each load and cleared by close; both callbacks check it for null before calling
     * dismiss.
     */
    private SplashAdLoader splashAd = null;
    public VivoNativeController(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener) {
        super(appName, channel, config, useCustomId, listener);
        this.type = 1;
        this.source = "vivo";
        this.tag = "VivoSplashController";
    }
    @Override
    public boolean close() {
        if (!super.close()) {
            return false;
        }
        this.splashAd.dismiss();
        this.splashAd = null;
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
        // State 1 means a splash request is already in progress, so a second load returns true
        // without building another loader.
        if (this.state == 1) {
            return true;
        }
        this.state = 1;
        SplashListener splashListener = new SplashListener() {
            @Override
            public void onADError(AdError error) {
                CommonHelper.printLog(3, "VivoSplashController", "Splash onNoAD " + error.getMessage());
                // The loader's frame is removed before the next source's splash is asked for.
                if (splashAd != null) splashAd.dismiss();
                handleError(error.getMessage());
            }
            @Override
            public void onADClicked() {
                CommonHelper.printLog(1, "VivoSplashController", "Splash onADClicked");
                handleClick();
            }
            @Override
            public void onADDismissed() {
                CommonHelper.printLog(1, "VivoSplashController", "Splash onADDismissed");
                // The loader is dismissed before handleClosed, so its view is gone by the time the
                // base class reports the close.
                if (splashAd != null) splashAd.dismiss();
                handleClosed("Dismissed");
            }
            @Override
            public void onADPresent() {
                CommonHelper.printLog(1, "VivoSplashController", "Splash onADPresent");
                // Presentation is the only success callback, so the loaded and shown events are
                // reported back to back, in that order.
                handleLoaded();
                handleShown();
            }
        };
        SplashAd2.SplashAdBuilder builder = new SplashAd2.SplashAdBuilder(this.getAdId());
        builder.setTimeout(3000);
        // Title and description come from the app name and channel passed to the constructor.
        builder.setTitle(appName);
        builder.setDescription(channel);
        builder.setBottomStyle(1);
        // A loader from an earlier load is dismissed before it is replaced, so its frame does not
        // stay on screen behind the new one.
        if (this.splashAd != null) {
            this.splashAd.dismiss();
        }
        this.splashAd = new SplashAdLoader(activity, splashListener, builder.build());
        this.splashAd.load();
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
        // The splash displays itself during load, so show presents nothing and only records state
        // 3.
        this.state = 3;
        return false;
    }
}
