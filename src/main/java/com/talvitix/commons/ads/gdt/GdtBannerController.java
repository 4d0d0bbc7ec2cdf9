/*
 * Shows a GDT unified banner inside a container the caller supplies. load checks the container and
 * the base controller's rules, then builds a UnifiedBannerView whose listener forwards click,
 * close, exposure, receive and no-ad events to the base handle methods. The view is kept in
 * bannerView so that a later load or close can destroy it. show only records state 3, because load
 * has already placed the view and started its request.
 */
package com.talvitix.commons.ads.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talvitix.commons.CommonHelper;
import com.talvitix.commons.advert.AdvertBaseController;
import com.talvitix.commons.advert.AdvertListener;
import com.talvitix.commons.advert.AdvertManager;

import org.json.JSONObject;

public class GdtBannerController extends AdvertBaseController {
    private UnifiedBannerView bannerView;

    /**
     * Sets type 2 and source "GDT". load also uses source as the key for the AdvertManager app id
     * lookup.
     */
    public GdtBannerController(String appName, String channel, JSONObject config, boolean useCustomId, AdvertListener listener) {
        super(appName, channel, config, useCustomId, listener);
        type = 2;
        source = "GDT";
        tag = "GDTBannerController";
    }

    @Override
    public boolean close() {
        // The banner view is destroyed only when the base close accepts the call. Otherwise
        // nothing is released and false is returned.
        if (super.close()) {
            if (bannerView != null) {
                bannerView.destroy();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean load(Activity activity, ViewGroup adContainer) {
        // This check runs before the base load because the banner view is added straight into this
        // container. A null container fails here without touching state.
        if (adContainer == null) {
            CommonHelper.printLog(3, "GDTBannerController", "Banner with null container");
            return false;
        }

        if (!super.load(activity, adContainer)) {
            return false;
        }
        // State 1 marks a request that is already running, so a repeat call reports success
        // without building a second view.
        if (this.state == 1) {
            return true;
        }

        this.state = 1;

        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onADClicked() {
                CommonHelper.printLog(1, "GDTBannerController", "Banner onADClicked");
                handleClick();
            }

            @Override
            public void onADCloseOverlay() {
                CommonHelper.printLog(1, "GDTBannerController", "Banner onADCloseOverlay");
            }

            @Override
            public void onADClosed() {
                CommonHelper.printLog(1, "GDTBannerController", "Banner onADClosed");
                handleClosed("close");
            }

            @Override
            public void onADExposure() {
                CommonHelper.printLog(1, "GDTBannerController", "Banner onADExposure");
                handleShown();
            }

            @Override
            public void onADLeftApplication() {
                CommonHelper.printLog(1, "GDTBannerController", "Banner onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                CommonHelper.printLog(1, "GDTBannerController", "Banner onADOpenOverlay");
            }

            @Override
            public void onADReceive() {
                CommonHelper.printLog(1, "GDTBannerController", "Banner onADReceive");
                handleLoaded();
            }

            @Override
            public void onNoAD(AdError adError) {
                CommonHelper.printLog(3, "GDTBannerController", "Banner onNoAD " + adError.getErrorMsg());
                handleError(adError.getErrorMsg());
            }
        };

        // A banner view from an earlier load is destroyed before it is replaced.
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(activity, AdvertManager.I().getAppId(source), getAdId(), listener);
        // Clearing the container first leaves the new banner as its only child, so banners from
        // earlier loads do not stack up.
        adContainer.removeAllViews();
        adContainer.addView(bannerView);
        bannerView.loadAD();
        // handleRequest runs after loadAD has started the request. The result comes back through
        // the listener's onADReceive or onNoAD.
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

        // Nothing is drawn here, because the view went into the container during load. show only
        // moves state to 3 and returns false.
        this.state = 3;
        return false;
    }

}
