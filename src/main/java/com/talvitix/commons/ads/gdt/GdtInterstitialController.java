/*
 * Loads and shows a GDT unified interstitial ad. load checks the base controller's rules, marks
 * state 1 and creates a UnifiedInterstitialAD whose listener routes click, close, exposure,
 * receive and no-ad callbacks to the base handle methods. If the ad arrives while the base loading
 * flag is set, the listener calls show itself with the inherited activity and container, so a
 * single request can end in display. close destroys the ad and clears the field, which makes show
 * return false until the next load.
 */
package com.talvitix.commons.ads.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;
import com.talvitix.commons.advert.AdvertManager;

import org.json.JSONObject;

/**
 *  GDT广告
 */
public class GdtInterstitialController extends AdvertBaseController {
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Sets type 3 and source "GDT". load also uses source to select the app id.
     */
    public GdtInterstitialController(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener) {
        super(appName, channel, config, useCustomId, listener);
        type = 3;
        source = "GDT";
        tag = "GDTInterController";
    }

    @Override
    public boolean close() {
        if (!super.close()) {
            return false;
        }

        // The ad is destroyed and then the field is set to null, so a later show finds no ad and
        // returns false.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        interstitialAd = null;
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
        // State 1 means a request is already out. Returning true here avoids a second ad object
        // and duplicate listener events.
        if (this.state == 1) {
            return true;
        }

        this.state = 1;

        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                CommonHelper.printLog(1, "GDTInterController", "Interstitial onADClicked");
                handleClick();
            }

            @Override
            public void onADClosed() {
                CommonHelper.printLog(1, "GDTInterController", "Interstitial onADClosed");
                handleClosed("onADClosed");
            }

            @Override
            public void onADExposure() {
                CommonHelper.printLog(1, "GDTInterController", "Interstitial onAdExposure");
                handleShown();
            }

            @Override
            public void onADLeftApplication() {
                CommonHelper.printLog(1, "GDTInterController", "Interstitial onADLeftApplication");
            }

            @Override
            public void onADOpened() {
                CommonHelper.printLog(1, "GDTInterController", "Interstitial onAdOpened");
            }

            @Override
            public void onADReceive() {
                CommonHelper.printLog(1, "GDTInterController", "Interstitial onAdReady");
                handleLoaded();
                // This is the auto-display path: with loading set, the ad is shown as soon as it
                // arrives. It uses the activity and container fields inherited from the base
                // class, not the arguments passed to load.
                if (loading) {
                    show(GdtInterstitialController.this.activity, container);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                CommonHelper.printLog(1, "GDTInterController", "Interstitial onNoAD " + adError.getErrorMsg());
                handleError(adError.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                CommonHelper.printLog(1, "GDTInterController", "Interstitial onVideoCached");
            }
        };

        interstitialAd = new UnifiedInterstitialAD(activity, AdvertManager.I().getAppId(source),getAdId(), listener);
        interstitialAd.loadAD();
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

        // The field is null before any load and after close. State 3 is set only when the ad's
        // show is actually called.
        if (interstitialAd != null) {
            this.state = 3;
            interstitialAd.show();
            return true;
        } else {
            return false;
        }
    }
}
