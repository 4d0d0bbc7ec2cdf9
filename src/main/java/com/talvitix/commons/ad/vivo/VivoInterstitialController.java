/*
 * Runs an interstitial ad through the AdvertBaseController lifecycle. load sets state 1 and builds
 * an InterstitialAdController with a listener. It then starts loadAd and records the request. The
 * listener passes the SDK events on to the base handle* methods. When the inherited loading flag
 * is set, onAdReceive shows the ad at once, using getActivity() and getContainer(). show calls
 * showAd only when a controller exists, and close just drops the reference.
 */
package com.talvitix.commons.ad.vivo;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;
import app.ad.interstitial.InterstitialAdController;
import app.ad.interstitial.InterstitialParams;
import app.ad.callback.AdEventListener;
import ad.data.AdError;

public class VivoInterstitialController extends AdvertBaseController {
    /**
     * Set by load and cleared by close; show checks it for null before calling showAd.
     */
    private InterstitialAdController interstitialAd = null;
    public VivoInterstitialController(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener) {
        super(appName, channel, config, useCustomId, listener);
        this.type = 3;
        this.source = "vivo";
        this.tag = "VivoInterController";
    }
    @Override
    public boolean close() {
        if (!super.close()) {
            return false;
        }
        // No SDK teardown is called here; the reference is only dropped, so a later show returns
        // false until load runs again.
        this.interstitialAd = null;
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
        // State 1 means a request is already in progress, so a second load reports success without
        // starting another request.
        if (this.state == 1) {
            return true;
        }
        this.state = 1;
        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onAdFailed(AdError error) {
                CommonHelper.printLog(3, "VivoInterController", "Interstitial onAdFailed " + error.getErrorMsg());
                handleError(error.getErrorMsg());
            }
            @Override
            public void onAdReceive() {
                CommonHelper.printLog(1, "VivoInterController", "Interstitial onAdReady");
                handleLoaded();
                // When the inherited loading flag is set, the ad is shown as soon as it arrives.
                // This runs after handleLoaded, so the base class already sees it as loaded when
                // show checks.
                if (loading) {
                    show(getActivity(), getContainer());
                }
            }
            @Override
            public void onAdClick() {
                CommonHelper.printLog(1, "VivoInterController", "Interstitial onADClicked");
                handleClick();
            }
            @Override
            public void onAdClosed() {
                CommonHelper.printLog(1, "VivoInterController", "Interstitial onAdClosed");
                handleClosed("onAdClosed");
            }
            @Override
            public void onAdShow() {
                CommonHelper.printLog(1, "VivoInterController", "Interstitial onAdShow");
                handleShown();
            }
        };
        InterstitialParams.InterstitialParamsBuilder builder = new InterstitialParams.InterstitialParamsBuilder(this.getAdId());
        this.interstitialAd = new InterstitialAdController(activity, builder.build(), adListener);
        // loadAd has to follow construction, because the listener given to the constructor is what
        // receives the result.
        this.interstitialAd.loadAd();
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
        // A non-null controller shows only that load ran and close has not cleared it, not that
        // onAdReceive fired; any further readiness check depends on super.show.
        if (this.interstitialAd != null) {
            this.state = 3;
            this.interstitialAd.showAd();
            return true;
        } else {
            return false;
        }
    }
}
